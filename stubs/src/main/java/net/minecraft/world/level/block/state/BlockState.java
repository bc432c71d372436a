// Stand-in for Minecraft's BlockState: a block as air, a solid block of some height, or a fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    /** Host side: the blocks a scene is built of. */
    public static final BlockState AIR = new BlockState(0.0D, Fluids.f_76191_);
    public static final BlockState STONE = new BlockState(1.0D, Fluids.f_76191_);
    public static final BlockState SLAB = new BlockState(0.5D, Fluids.f_76191_);

    private final double height;
    private final FluidState fluid;

    public BlockState(double height, Fluid fluid) {
        this.height = height;
        this.fluid = new FluidState(fluid);
    }

    public boolean m_60795_() { // isAir
        return height <= 0 && fluid.m_76178_();
    }

    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { // isFaceSturdy: only a full block's faces are
        // A bottom slab's underside counts as sturdy in the game, but not here.
        return height >= 1.0D;
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { // getCollisionShape
        return new VoxelShape(height);
    }

    public FluidState m_60819_() { // getFluidState
        return fluid;
    }
}
