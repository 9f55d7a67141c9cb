// Stand-in for Minecraft's Packet: a vanilla packet for a listener of type T.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
