// Stand-in for Cataclysm's ModSounds: its sounds that the mod plays.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final RegistryObject<SoundEvent> FLAME_BURST = sound("flame_burst");
    public static final RegistryObject<SoundEvent> SWORD_STOMP = sound("sword_stomp");
    public static final RegistryObject<SoundEvent> EXPLOSION = sound("explosion");

    private ModSounds() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        // Built directly, not through a Forge DeferredRegister, so no registry holds it.
        return new RegistryObject<>(new SoundEvent(new ResourceLocation("cataclysm", name)));
    }
}
