// Stand-in for Minecraft's PlayerList: the players in the server's levels.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Read from level entities, not Minecraft's own player list.
     */
    public List<ServerPlayer> m_11314_() { // getPlayers
        return server.levels.stream().flatMap(level -> level.entities.stream())
                .filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }
}
