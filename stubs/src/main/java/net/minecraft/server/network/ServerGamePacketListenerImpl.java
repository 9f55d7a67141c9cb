// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, keeping what is sent to it.
package net.minecraft.server.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Object> sent = new CopyOnWriteArrayList<>();

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }
}
