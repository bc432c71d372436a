// Stand-in for Minecraft's DamageTypeTags: the damage type tags that the mod tests for.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(new ResourceLocation("minecraft", "bypasses_invulnerability")); // BYPASSES_INVULNERABILITY
    public static final TagKey<DamageType> f_268524_ = new TagKey<>(new ResourceLocation("minecraft", "is_projectile")); // IS_PROJECTILE

    private DamageTypeTags() {
    }
}
