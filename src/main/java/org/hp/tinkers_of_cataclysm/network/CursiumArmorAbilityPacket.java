/*
 * Carries one int ability code from client to server: encode writes it as an int, decode reads it
 * back into a new packet, and handle queues work on the server thread that passes the code with
 * the sending player to CursiumArmorEvents.handleAbility.
 */
package org.hp.tinkers_of_cataclysm.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.hp.tinkers_of_cataclysm.event.CursiumArmorEvents;

/**
 * Client to server packet that triggers a cursium armor ability.
 */
public final class CursiumArmorAbilityPacket {

    /** Helmet ability type code. */
    public static final int HELMET_ABILITY = 5;
    /** Boots ability type code. */
    public static final int BOOTS_ABILITY = 7;

    /**
     * Any int read off the wire is forwarded as is, not only the two codes above.
     */
    private final int type;

    public CursiumArmorAbilityPacket(int type) {
        this.type = type;
    }

    public static void encode(CursiumArmorAbilityPacket message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.type);
    }

    public static CursiumArmorAbilityPacket decode(FriendlyByteBuf buffer) {
        return new CursiumArmorAbilityPacket(buffer.readInt());
    }

    public static void handle(CursiumArmorAbilityPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender means no player sent it, so nothing runs.
            if (player != null) {
                CursiumArmorEvents.handleAbility(player, message.type);
            }
        });
        // Set right away, before the queued work runs.
        context.setPacketHandled(true);
    }
}
