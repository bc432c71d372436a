// Stand-in for Minecraft's LocalPlayer: the client's own player, joined to the server as a ServerPlayer.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    /** Host side: the server's player this client is joined as. */
    public final ServerPlayer connection;

    public LocalPlayer(Level clientLevel, ServerPlayer connection) {
        super(clientLevel);
        this.connection = connection;
    }

    /** The client sees the equipment the server syncs to it. */
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return connection.m_6844_(slot);
    }
}
