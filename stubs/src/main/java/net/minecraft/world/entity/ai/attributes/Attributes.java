// Stand-in for Minecraft's Attributes: the attribute that the mod reads.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage"); // ATTACK_DAMAGE

    private Attributes() {
    }
}
