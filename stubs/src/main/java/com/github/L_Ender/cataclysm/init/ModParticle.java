// Stand-in for Cataclysm's ModParticle: its particles that the mod sends.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticle {
    public static final RegistryObject<SimpleParticleType> CURSED_ALGIZ = particle("cursed_algiz");
    public static final RegistryObject<SimpleParticleType> LIGHTNING_EXPLODE = particle("lightning_explode");

    private ModParticle() {
    }

    private static RegistryObject<SimpleParticleType> particle(String name) {
        // Unlike Minecraft's, this SimpleParticleType carries its id and is not registered.
        return new RegistryObject<>(new SimpleParticleType(new ResourceLocation("cataclysm", name)));
    }
}
