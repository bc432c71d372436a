// Stand-in for Minecraft's Attribute: a named number of a living entity.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
