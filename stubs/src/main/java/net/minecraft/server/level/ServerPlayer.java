// Stand-in for Minecraft's ServerPlayer: the server's object for a joined player; changed inventory slots and
// menus the server closes are sent to the player's client.
package net.minecraft.server.level;

import java.util.Arrays;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private final ItemStack[] sent = new ItemStack[41];
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        Arrays.fill(sent, ItemStack.f_41583_);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }

    /** Runs the task on this player's client (if the integrated client plays it), on the client's next tick. */
    public void toClient(Consumer<LocalPlayer> task) {
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(m_20148_())) task.accept(mc.f_91074_);
        });
    }

    @Override
    public void closeContainer() {
        int id = f_36096_.f_38840_;
        super.closeContainer();
        // No close packet is recorded in f_8906_ here; Minecraft's sends one to the client.
        toClient(p -> {
            if (id != 0 && p.f_36096_.f_38840_ == id) p.clientSideCloseContainer();
        });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Inventory inventory = m_150109_();
        for (int i = 0; i < sent.length; i++) {
            if (ItemStack.m_41728_(inventory.m_8020_(i), sent[i])) continue;
            ItemStack copy = sent[i] = inventory.m_8020_(i).m_41777_();
            int slot = i;
            toClient(p -> p.m_150109_().m_6836_(slot, copy.m_41777_()));
        }
    }
}
