// Stand-in for Minecraft's FluidState: the fluid at a position.
package net.minecraft.world.level.material;

public record FluidState(Fluid fluid) {
    public boolean m_192917_(Fluid other) { // is
        return fluid == other;
    }

    public boolean m_76178_() { // isEmpty
        return fluid == Fluids.f_76191_;
    }
}
