/*
 * Creates the addon's Forge SimpleChannel and registers the ability packet on it; register has to
 * run before that packet can be sent or received.
 */
package org.hp.tinkers_of_cataclysm.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

/**
 * Dedicated network channel for this addon.
 */
public final class CursiumNetwork {

    /**
     * Client and server accept each other only when both report exactly this string.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Tinkers_of_cataclysm.MODID, "network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private CursiumNetwork() {
    }

    public static void register() {
        // Discriminator 0 names this packet on the channel, so any later message needs a different
        // index.
        CHANNEL.registerMessage(
                0, CursiumArmorAbilityPacket.class,
                CursiumArmorAbilityPacket::encode,
                CursiumArmorAbilityPacket::decode,
                CursiumArmorAbilityPacket::handle);
    }
}
