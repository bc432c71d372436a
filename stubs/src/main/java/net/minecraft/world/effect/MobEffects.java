// Stand-in for Minecraft's MobEffects: the game's own effects that the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19619_ = new MobEffect("glowing"); // GLOWING
    public static final MobEffect f_19606_ = new MobEffect("resistance"); // DAMAGE_RESISTANCE

    private MobEffects() {
    }
}
