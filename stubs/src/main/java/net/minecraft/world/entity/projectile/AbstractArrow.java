// Stand-in for Minecraft's AbstractArrow: an arrow with a base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0D;

    protected AbstractArrow(Level level) {
        super(level);
    }

    public double m_36789_() { // getBaseDamage
        return baseDamage;
    }

    public void m_36781_(double baseDamage) { // setBaseDamage
        this.baseDamage = baseDamage;
    }
}
