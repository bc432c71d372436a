// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid("empty"); // EMPTY
    public static final Fluid f_76193_ = new Fluid("water"); // WATER
    public static final Fluid f_76195_ = new Fluid("lava"); // LAVA
    public static final Fluid f_76194_ = new Fluid("flowing_lava"); // FLOWING_LAVA

    private Fluids() {
    }
}
