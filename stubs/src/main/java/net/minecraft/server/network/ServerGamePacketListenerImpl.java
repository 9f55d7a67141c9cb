// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps the vanilla packets sent to a player.
package net.minecraft.server.network;

import java.util.*;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    public void m_9829_(Packet<?> packet) { sent.add(packet); }
}
