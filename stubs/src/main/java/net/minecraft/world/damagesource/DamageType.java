// Stand-in for Minecraft's DamageType: a type only.
package net.minecraft.world.damagesource;

public final class DamageType {
    private DamageType() {
    }
}
