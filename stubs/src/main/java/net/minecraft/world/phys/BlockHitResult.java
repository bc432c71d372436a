// Stand-in for Minecraft's BlockHitResult: a hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.Direction;

/**
 * Always present here; Forge's get() throws until registration fills it.
 */
public class BlockHitResult extends HitResult {
    private final Direction direction;

    public BlockHitResult(Vec3 location, Direction direction) {
        super(location);
        this.direction = direction;
    }

    public Direction m_82434_() { // getDirection
        return direction;
    }
}
