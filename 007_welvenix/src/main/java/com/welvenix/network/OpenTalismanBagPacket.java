/*
 * Asks the server to open the goose talisman bag menu for the item at a given slot of the player's
 * inventory. The slot index is the only field; the server checks it, then writes it again into the
 * openScreen extra data so the client-side menu receives the same index.
 */
package com.welvenix.network;

import com.welvenix.init.ModItems;
import com.welvenix.menu.GooseFoodBagMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class OpenTalismanBagPacket {
    private final int slot;

    public OpenTalismanBagPacket(int slot) {
        this.slot = slot;
    }

    public static void encode(OpenTalismanBagPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slot);
    }

    public static OpenTalismanBagPacket decode(FriendlyByteBuf buf) {
        return new OpenTalismanBagPacket(buf.m_130242_());
    }

    public static void handle(OpenTalismanBagPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            // Does nothing while a GooseFoodBagMenu is already open.
            if (player.f_36096_ instanceof GooseFoodBagMenu) {
                return;
            }
            // The bounds come from the live inventory size, and the stack at that slot must be
            // GOOSE_TALISMAN_BAG, so a stale or wrong index opens nothing.
            if (msg.slot < 0 || msg.slot >= player.m_150109_().m_6643_()) {
                return;
            }
            ItemStack stack = player.m_150109_().m_8020_(msg.slot);
            if (!stack.m_150930_(ModItems.GOOSE_TALISMAN_BAG.get())) {
                return;
            }
            // The menu is titled from m_41786_ of the stack and receives msg.slot, the same value
            // written to the buffer for the client.
            NetworkHooks.openScreen(
                    player,
                    new SimpleMenuProvider(
                            (containerId, inventory, p) -> new GooseFoodBagMenu(containerId, inventory, msg.slot),
                            stack.m_41786_()),
                    buf -> buf.m_130130_(msg.slot)
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
