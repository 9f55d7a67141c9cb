// Part of the stand-in host: the one integrated game of a JVM (loaded mods and the server), booted once by
// the launcher or by a test, with its game directory.
package standin;

import java.nio.file.Path;
import java.util.UUID;

import mezz.jei.Jei;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.config.ModConfig;

public final class Game {
    public static final UUID PLAYER_UUID = UUID.fromString("00000000-0000-4000-8000-000000000001");
    public static final String PLAYER_NAME = "Dev";
    private static Game instance;
    private final Loader loader = new Loader();
    private MinecraftServer server;

    private Game() {
    }

    /** The game directory: the system property standin.gameDir, else ./run. */
    public static Path gameDir() {
        return Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath();
    }

    /** Loads every mod and starts the integrated server, once per JVM. */
    public static synchronized Game boot() {
        if (instance == null) {
            instance = new Game();
            instance.loader.load();
            instance.server = new MinecraftServer();
            instance.loader.loadConfigs(ModConfig.Type.SERVER);
        }
        return instance;
    }

    public Loader loader() {
        return loader;
    }

    public MinecraftServer server() {
        return server;
    }

    /** Joins the player (the player's own UUID and name) to the server and the client, or returns it when already in. */
    public ServerPlayer join() {
        ServerPlayer player = server.m_6846_().m_11259_(PLAYER_UUID);
        if (player != null) return player;
        player = server.join(PLAYER_UUID, PLAYER_NAME);
        Minecraft.m_91087_().joinWorld(PLAYER_UUID, PLAYER_NAME);
        Jei.get().joinWorld();
        return player;
    }

    /** Runs game ticks: the server's, then the client's. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Both sides tick in turn on the calling thread, whereas Minecraft runs the integrated
            // server on a thread of its own.
            server.tick();
            Minecraft.m_91087_().tick();
        }
    }
}
