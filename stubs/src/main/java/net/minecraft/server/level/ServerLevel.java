// Stand-in for Minecraft's ServerLevel: the server's world; sounds and particles sent are recorded.
package net.minecraft.server.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    /** Sent at a point with a spread (for a particle count of 0: its motion). */
    public record Sent(Object what, Vec3 at, Vec3 spread, int count) {
    }

    public final List<Sent> sent = new CopyOnWriteArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false, RandomSource.m_216327_());
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Records the sound; nothing is sent, and the excluded player is ignored.
        sent.add(new Sent(sound, new Vec3(x, y, z), Vec3.f_82478_, 1));
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        sent.add(new Sent(type, new Vec3(x, y, z), new Vec3(xDist, yDist, zDist), count));
        // Returns the level's whole player count, with no distance check.
        return m_6907_().size();
    }
}
