// Stand-in for Minecraft's Packet: a message of the game protocol.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
