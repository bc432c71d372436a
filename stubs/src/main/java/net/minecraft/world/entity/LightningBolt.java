// Stand-in for Minecraft's LightningBolt; what a bolt burns is not rebuilt.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    /** Host side: whether the bolt only shows and does no harm. */
    public boolean visualOnly;

    public LightningBolt(Level level) {
        super(level);
    }

    public void m_20874_(boolean visualOnly) { // setVisualOnly
        this.visualOnly = visualOnly;
    }
}
