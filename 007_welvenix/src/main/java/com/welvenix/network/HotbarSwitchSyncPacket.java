/*
 * Carries the server's selected hotbar slot and a 36-slot inventory snapshot to the client, where
 * HotbarSwitchHandler.applyServerInventorySnapshot applies them. The wire format is the selected
 * slot followed by exactly 36 stacks.
 */
package com.welvenix.network;

import com.welvenix.client.HotbarSwitchHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class HotbarSwitchSyncPacket {
    // Hotbar plus main inventory slots
    private static final int INVENTORY_SLOTS = 36;

    private final int selectedSlot;
    private final List<ItemStack> stacks;

    public HotbarSwitchSyncPacket(int selectedSlot, List<ItemStack> stacks) {
        this.selectedSlot = selectedSlot;
        this.stacks = stacks;
    }

    public static void encode(HotbarSwitchSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.selectedSlot);
        for (int slot = 0; slot < INVENTORY_SLOTS; ++slot) {
            // A shorter list is padded with ItemStack.f_41583_, so decode can always read exactly
            // 36 stacks; entries past index 35 are not sent.
            ItemStack stack = slot < msg.stacks.size() ? msg.stacks.get(slot) : ItemStack.f_41583_;
            buf.m_130055_(stack);
        }
    }

    public static HotbarSwitchSyncPacket decode(FriendlyByteBuf buf) {
        int selectedSlot = buf.m_130242_();
        List<ItemStack> stacks = new ArrayList<>(INVENTORY_SLOTS);
        for (int slot = 0; slot < INVENTORY_SLOTS; ++slot) {
            stacks.add(buf.m_130267_());
        }
        return new HotbarSwitchSyncPacket(selectedSlot, stacks);
    }

    public static void handle(HotbarSwitchSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor confines the handler call to the client side, and the nested suppliers keep
        // HotbarSwitchHandler from being referenced until that side is confirmed.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> HotbarSwitchHandler.applyServerInventorySnapshot(msg.selectedSlot, msg.stacks)));
        ctx.get().setPacketHandled(true);
    }
}
