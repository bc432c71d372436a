// Stand-in for Cataclysm's ModTag: the structure tags its eyes locate.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class ModTag {
    public static final TagKey<Structure> EYE_OF_MECH_LOCATED = tag("eye_of_mech_located");
    public static final TagKey<Structure> EYE_OF_FLAME_LOCATED = tag("eye_of_flame_located");
    public static final TagKey<Structure> EYE_OF_RUINED_LOCATED = tag("eye_of_ruined_located");
    public static final TagKey<Structure> EYE_OF_MONSTROUS_LOCATED = tag("eye_of_monstrous_located");
    public static final TagKey<Structure> EYE_OF_ABYSS_LOCATED = tag("eye_of_abyss_located");
    public static final TagKey<Structure> EYE_OF_DESERT_LOCATED = tag("eye_of_desert_located");
    public static final TagKey<Structure> EYE_OF_CURSE_LOCATED = tag("eye_of_curse_located");
    public static final TagKey<Structure> EYE_OF_STORM_LOCATED = tag("eye_of_storm_located");

    private ModTag() {
    }

    private static TagKey<Structure> tag(String name) {
        // This TagKey holds only the id; Minecraft's also names the structure registry.
        return new TagKey<>(new ResourceLocation("cataclysm", name));
    }
}
