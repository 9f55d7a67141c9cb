// Stand-in for Forge's TickEvent: fired at the START and END of server, player and client ticks.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * These events carry no type or logical side, unlike Forge's, so listeners can tell them apart
 * only by class and phase.
 */
public abstract class TickEvent extends Event {
    public final TickEvent.Phase phase;

    protected TickEvent(TickEvent.Phase phase) {
        this.phase = phase;
    }

    public enum Phase {
        START, END
    }

    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        public ServerTickEvent(TickEvent.Phase phase, MinecraftServer server) {
            super(phase);
            this.server = server;
        }

        public MinecraftServer getServer() {
            return server;
        }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final Player player;

        public PlayerTickEvent(TickEvent.Phase phase, Player player) {
            super(phase);
            this.player = player;
        }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(TickEvent.Phase phase) {
            super(phase);
        }
    }
}
