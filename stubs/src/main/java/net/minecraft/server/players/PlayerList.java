// Stand-in for Minecraft's PlayerList: the players joined to the server.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public void add(ServerPlayer player) {
        players.add(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
    }
}
