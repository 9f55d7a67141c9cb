// Stand-in for Forge's SimpleChannel: indexed messages encoded to bytes, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.*;
import standin.Game;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    /** Both sides run the same version here; a channel refusing it could never connect. */
    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        // Throws if it refuses its own version; Forge checks versions only at connection.
        if (!clientAccepted.test(version) || !serverAccepted.test(version)) throw new IllegalStateException(name + " refuses its own version " + version);
        this.name = name;
        this.version = version;
    }

    public ResourceLocation name() { return name; }
    public String version() { return version; }
    public Set<Class<?>> messages() { return byType.keySet(); }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    public <M> void sendToServer(M msg) {
        MinecraftServer server = Game.boot().server();
        // Handled at once on the calling thread, not sent over a network connection as in Forge.
        deliver(encode(msg), new NetworkEvent.Context(server.m_6846_().m_11259_(Minecraft.m_91087_().f_91074_.m_20148_()), server));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        Minecraft mc = Minecraft.m_91087_();
        // Only the local player's client receives a player target; Forge sends to any player.
        if (target.player() == null) sendToServer(msg);
        else if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(target.player().m_20148_())) deliver(encode(msg), new NetworkEvent.Context(null, mc));
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M msg) {
        Message<M> message = (Message<M>) Objects.requireNonNull(byType.get(msg.getClass()), () -> "unregistered message " + msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(message.index);
        message.encoder.accept(msg, buf);
        return buf.array();
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(byte[] data, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(data);
        Message<M> message = (Message<M>) byIndex.get(buf.m_130242_());
        message.handler.accept(message.decoder.apply(buf), () -> context);
    }
}
