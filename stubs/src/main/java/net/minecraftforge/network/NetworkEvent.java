// Stand-in for Forge's NetworkEvent: only its Context, handed to message handlers.
package net.minecraftforge.network;

import java.util.concurrent.*;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** The receiving side's context: the sending player (on the server) and the side's main thread. */
    public static class Context {
        private final ServerPlayer sender;
        private final Executor mainThread;

        public Context(@Nullable ServerPlayer sender, Executor mainThread) {
            this.sender = sender;
            this.mainThread = mainThread;
        }

        /** Runs the work on the receiving side's next tick. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            mainThread.execute(() -> {
                // A throwing work leaves this future unfinished; Forge's future completes
                // exceptionally.
                work.run();
                done.complete(null);
            });
            return done;
        }

        @Nullable
        public ServerPlayer getSender() { return sender; }

        /** Nothing in the stand-in asks whether a message was handled. */
        public void setPacketHandled(boolean handled) {}
    }
}
