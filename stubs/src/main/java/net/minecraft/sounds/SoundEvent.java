// Stand-in for Minecraft's SoundEvent: a sound that can be played.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
