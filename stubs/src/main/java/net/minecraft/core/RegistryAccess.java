// Stand-in for Minecraft's RegistryAccess: a type only.
package net.minecraft.core;

public interface RegistryAccess {
}
