// Stand-in for Minecraft's TagKey: the name of a tag of items, damage types or structures.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
