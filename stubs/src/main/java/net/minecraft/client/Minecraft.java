// Stand-in for Minecraft's client: the game window's state that the mod reads.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_; // player: null on menus

    public static Minecraft m_91087_() { // getInstance
        return INSTANCE;
    }
}
