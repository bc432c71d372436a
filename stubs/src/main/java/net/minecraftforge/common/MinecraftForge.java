// Stand-in for Forge's MinecraftForge: the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {
    /** The game bus; each load of the mods starts a new one. */
    public static EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
