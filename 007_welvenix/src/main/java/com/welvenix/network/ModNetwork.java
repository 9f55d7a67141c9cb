/*
 * Creates the mod's single SimpleChannel under the welvenix namespace and registers its five
 * message types on it. register has to run before any of these packets is sent or received.
 */
package com.welvenix.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * The client and server checks both accept only an exact match with this string, so a peer
     * with a different value refuses the channel.
     */
    private static final String PROTOCOL_VERSION = "3";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("welvenix", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Discriminators follow registration order, 0 to 4, so reordering or inserting a call
        // changes the IDs that both sides must agree on.
        int id = 0;
        CHANNEL.registerMessage(id++, HotbarSwitchPacket.class, HotbarSwitchPacket::encode,
                HotbarSwitchPacket::decode, HotbarSwitchPacket::handle);
        CHANNEL.registerMessage(id++, HotbarSwitchSyncPacket.class, HotbarSwitchSyncPacket::encode,
                HotbarSwitchSyncPacket::decode, HotbarSwitchSyncPacket::handle);
        CHANNEL.registerMessage(id++, CuriosFilterPacket.class, CuriosFilterPacket::encode,
                CuriosFilterPacket::decode, CuriosFilterPacket::handle);
        CHANNEL.registerMessage(id++, ShortStatusMessagePacket.class, ShortStatusMessagePacket::encode,
                ShortStatusMessagePacket::decode, ShortStatusMessagePacket::handle);
        CHANNEL.registerMessage(id++, OpenTalismanBagPacket.class, OpenTalismanBagPacket::encode,
                OpenTalismanBagPacket::decode, OpenTalismanBagPacket::handle);
    }
}
