// Stand-in for Minecraft's SoundEvents: the game's own sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12513_ = sound("item.totem.use"); // TOTEM_USE
    public static final SoundEvent f_11913_ = sound("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11852_ = sound("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11687_ = sound("entity.arrow.shoot"); // ARROW_SHOOT

    private SoundEvents() {
    }

    private static SoundEvent sound(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }
}
