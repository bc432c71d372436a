// Stand-in for Minecraft's InteractionResult: what an interaction did.
package net.minecraft.world;

public enum InteractionResult {
    CONSUME, PASS
}
