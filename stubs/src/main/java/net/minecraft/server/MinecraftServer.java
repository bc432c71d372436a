// Stand-in for Minecraft's MinecraftServer: its levels, its players, and the server tick with the events Forge fires there.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class MinecraftServer {
    /** Host side: the server's levels; a new ServerLevel adds itself. */
    public final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);

    public PlayerList m_6846_() { // getPlayerList
        return playerList;
    }

    /** Host side: one server tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels) {
            level.tickTime();
            for (Entity entity : new ArrayList<>(level.entities)) {
                entity.f_19797_++;
                if (entity instanceof LivingEntity living) {
                    if (living.f_19802_ > 0) {
                        living.f_19802_--;
                    }
                    MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
                }
                if (entity instanceof Player player) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                    player.m_36335_().tick();
                    MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
