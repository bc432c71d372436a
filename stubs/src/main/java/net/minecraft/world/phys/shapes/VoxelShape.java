// Stand-in for Minecraft's VoxelShape: a block's collision shape, a box from the floor up to a height.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public class VoxelShape {
    private final double height;

    public VoxelShape(double height) {
        this.height = height;
    }

    public boolean m_83281_() { // isEmpty
        return height <= 0;
    }

    public double m_83297_(Direction.Axis axis) { // max
        return axis == Direction.Axis.Y ? height : 1.0D;
    }
}
