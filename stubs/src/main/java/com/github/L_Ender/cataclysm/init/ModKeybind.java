// Stand-in for Cataclysm's ModKeybind: its armour ability keys.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.client.KeyMapping;

public final class ModKeybind {
    public static final KeyMapping HELMET_KEY_ABILITY = new KeyMapping("key.cataclysm.helmet_ability");
    public static final KeyMapping BOOTS_KEY_ABILITY = new KeyMapping("key.cataclysm.boots_ability");

    private ModKeybind() {
    }
}
