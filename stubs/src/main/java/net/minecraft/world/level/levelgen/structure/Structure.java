// Stand-in for Minecraft's Structure: a type only.
package net.minecraft.world.level.levelgen.structure;

public final class Structure {
    private Structure() {
    }
}
