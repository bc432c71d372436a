// Stand-in for Minecraft's Tag: a value that an NBT compound can hold.
package net.minecraft.nbt;

public interface Tag {
}
