// Stand-in for Minecraft's ServerLevel: the server's world.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false, RandomSource.m_216327_());
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }
}
