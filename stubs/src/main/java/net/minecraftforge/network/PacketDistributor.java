// Stand-in for Forge's PacketDistributor: to one player's client, or to the server.
package net.minecraftforge.network;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) { return new PacketTarget((ServerPlayer) target.get()); }
    public PacketTarget noArg() { return new PacketTarget(null); }

    /** A player's client, or the server when there is no player. */
    public record PacketTarget(@Nullable ServerPlayer player) {}
}
