/*
 * Carries a status text and a duration from server to client. encode and decode write and read the
 * two fields in the same order, and handle queues the display as work on the receiving side.
 */
package com.welvenix.network;

import com.welvenix.client.ShortStatusMessageClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client short HUD message: a text shown for a number of ticks.
 */
public class ShortStatusMessagePacket {
    private final String text;
    private final int durationTicks;

    public ShortStatusMessagePacket(String text, int durationTicks) {
        this.text = text;
        this.durationTicks = durationTicks;
    }

    public static void encode(ShortStatusMessagePacket msg, FriendlyByteBuf buf) {
        // Texts longer than 32767 characters are refused by the buffer, and decode reads with the
        // same limit.
        buf.m_130072_(msg.text, 32767);
        // The duration is written as a variable-length int, so decode must read it after the text
        // with the matching varint read.
        buf.m_130130_(msg.durationTicks);
    }

    public static ShortStatusMessagePacket decode(FriendlyByteBuf buf) {
        String text = buf.m_130136_(32767);
        return new ShortStatusMessagePacket(text, buf.m_130242_());
    }

    /**
     * Shown only on the client, so server code never loads the client class.
     */
    public static void handle(ShortStatusMessagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the display onto the game thread, and the nested supplier keeps the
        // client class from loading on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ShortStatusMessageClient.show(Component.m_237113_(msg.text), msg.durationTicks)));
        // Marked handled at once, while the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
