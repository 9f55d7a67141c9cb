// Stand-in for Minecraft's client: the client level and player once joined, tasks queued with execute and
// run on the client tick, which fires ClientTickEvent START and END.
package net.minecraft.client;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public ClientLevel f_91073_;
    public ClientLevel level;
    public LocalPlayer f_91074_;
    public LocalPlayer player;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Joins the client to a world: its own level and player. */
    public LocalPlayer joinWorld(UUID uuid, String name) {
        f_91073_ = level = new ClientLevel();
        f_91074_ = player = new LocalPlayer(level, uuid, name);
        level.m_7967_(player);
        return player;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        if (level != null) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
