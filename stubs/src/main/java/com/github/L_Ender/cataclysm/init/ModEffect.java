// Stand-in for Cataclysm's ModEffect: its status effects that the mod gives or checks.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffect {
    public static final RegistryObject<MobEffect> EFFECTCURSE_OF_DESERT = effect("curse_of_desert");
    public static final RegistryObject<MobEffect> EFFECTGHOST_SICKNESS = effect("ghost_sickness");
    public static final RegistryObject<MobEffect> EFFECTGHOST_FORM = effect("ghost_form");
    public static final RegistryObject<MobEffect> EFFECTBLAZING_BRAND = effect("blazing_brand");
    public static final RegistryObject<MobEffect> EFFECTMONSTROUS = effect("monstrous");
    public static final RegistryObject<MobEffect> EFFECTABYSSAL_CURSE = effect("abyssal_curse");

    private ModEffect() {
    }

    private static RegistryObject<MobEffect> effect(String name) {
        // Built directly, not through a Forge DeferredRegister, so no registry holds this effect.
        return new RegistryObject<>(new MobEffect(name));
    }
}
