// Stand-in for Minecraft's ClientboundSetActionBarTextPacket: a text for the player's action bar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetActionBarTextPacket(Component text) implements Packet<Object> {
}
