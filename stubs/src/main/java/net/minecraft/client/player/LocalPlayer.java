// Stand-in for Minecraft's LocalPlayer: the client's own player, separate from the server's ServerPlayer;
// slot clicks and menu closes go to the server too.
package net.minecraft.client.player;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import standin.Game;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    /** Runs the task for this player on the server, on its next tick. */
    private void toServer(Consumer<ServerPlayer> task) {
        // The task runs on the server in this process, where Minecraft sends a packet.
        MinecraftServer server = Game.boot().server();
        server.execute(() -> {
            ServerPlayer p = server.m_6846_().m_11259_(m_20148_());
            if (p != null) task.accept(p);
        });
    }

    @Override
    public void clickSlot(int slotId, int button, ClickType type) {
        int id = f_36096_.f_38840_;
        super.clickSlot(slotId, button, type);
        toServer(p -> {
            if (p.f_36096_.f_38840_ == id) p.clickSlot(slotId, button, type);
        });
    }

    @Override
    public void closeContainer() {
        int id = f_36096_.f_38840_;
        toServer(p -> {
            if (p.f_36096_.f_38840_ == id) p.closeContainer();
        });
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        Minecraft.m_91087_().setScreen(null);
    }
}
