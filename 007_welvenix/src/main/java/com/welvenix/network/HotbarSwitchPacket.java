/*
 * Swaps the hotbar with one of three rows of the main inventory on the server, leaving slots
 * marked as locked in place, then sends the resulting 36-slot snapshot back to the sender. Locked
 * slots travel as a 9-bit mask built by toMask. handle checks the row, the selected slot and the
 * open menu. It records whether the selected item will change before swapping, then swaps and
 * applies the selected slot. Only after that does it run m_5810_ and the related resets and send
 * the carried-item packet.
 */
package com.welvenix.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class HotbarSwitchPacket {
    /**
     * Slot layout used here: indices 0 to 8 are the hotbar, and row r of the main inventory starts
     * at 9 + r * 9, so row 2 covers 27 to 35.
     */
    private static final int HOTBAR_SIZE = 9;
    private static final int HOTBAR_ROWS = 3;

    private final int row;
    private final int lockedMask;
    private final int selectedSlot;

    public HotbarSwitchPacket(int row, boolean[] lockedSlots, int selectedSlot) {
        this.row = row;
        this.lockedMask = toMask(lockedSlots);
        this.selectedSlot = selectedSlot;
    }

    /**
     * Used only by decode, so a mask arriving over the network loses any bit above slot 8; for
     * example 0x3FF becomes 0x1FF.
     */
    private HotbarSwitchPacket(int row, int lockedMask, int selectedSlot) {
        this.row = row;
        // Keep only the bits for the hotbar slots
        this.lockedMask = lockedMask & ((1 << HOTBAR_SIZE) - 1);
        this.selectedSlot = selectedSlot;
    }

    public static void encode(HotbarSwitchPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.row);
        buf.m_130130_(msg.lockedMask);
        buf.m_130130_(msg.selectedSlot);
    }

    public static HotbarSwitchPacket decode(FriendlyByteBuf buf) {
        int row = buf.m_130242_();
        int lockedMask = buf.m_130242_();
        int selectedSlot = buf.m_130242_();
        return new HotbarSwitchPacket(row, lockedMask, selectedSlot);
    }

    public static void handle(HotbarSwitchPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            // An out-of-range row or selected slot is dropped before any inventory index is
            // computed from it.
            if (!isValidRow(msg.row)) {
                return;
            }
            if (!isValidHotbarSlot(msg.selectedSlot)) {
                return;
            }
            // Returns unless f_36096_ is the same object as f_36095_, so nothing is swapped in
            // that case.
            if (player.f_36096_ != player.f_36095_) {
                return;
            }
            Inventory inventory = player.m_150109_();
            // Computed before the swap, because afterwards the two slots hold each other's items.
            // Example: selectedSlot 2 with row 1 compares slot 2 with slot 20. A locked selected
            // slot is never swapped, so it counts as unchanged.
            boolean selectedChanged = !isLocked(msg.lockedMask, msg.selectedSlot)
                    && !ItemStack.m_41728_(
                    inventory.m_8020_(msg.selectedSlot),
                    inventory.m_8020_(HOTBAR_SIZE + msg.row * HOTBAR_SIZE + msg.selectedSlot)
            );
            swapHotbarWithRow(inventory, msg.row, msg.lockedMask);
            inventory.f_35977_ = msg.selectedSlot;
            // These resets and the ClientboundSetCarriedItemPacket run only when the item in the
            // selected slot differs, as judged by ItemStack.m_41728_ on the stacks from before the
            // swap.
            if (selectedChanged) {
                player.m_5810_();
                player.f_20911_ = false;
                player.f_20913_ = 0;
                player.f_20912_ = InteractionHand.MAIN_HAND;
                player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(msg.selectedSlot));
            }
            inventory.m_6596_();
            player.f_36095_.m_38946_();
            player.f_36095_.m_182423_();
            // The sync packet goes only to this player and carries copies of slots 0 to 35,
            // together with the slot just set.
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new HotbarSwitchSyncPacket(
                    inventory.f_35977_,
                    snapshotInventory(inventory)
            ));
        });
        ctx.get().setPacketHandled(true);
    }

    private static boolean isValidRow(int row) {
        return row >= 0 && row < HOTBAR_ROWS;
    }

    private static boolean isValidHotbarSlot(int slot) {
        return slot >= 0 && slot < HOTBAR_SIZE;
    }

    /**
     * Swaps every unlocked column. For row 0 and mask 0b000000101, slots 0 and 2 stay put, while
     * slots 1 and 3 to 8 exchange with 10 and 12 to 17.
     */
    private static void swapHotbarWithRow(Inventory inventory, int row, int lockedMask) {
        for (int slot = 0; slot < HOTBAR_SIZE; ++slot) {
            if (isLocked(lockedMask, slot)) {
                continue;
            }
            swapInventorySlots(inventory, slot, HOTBAR_SIZE + row * HOTBAR_SIZE + slot);
        }
    }

    /**
     * Both stacks are copied with m_41777_ before either write, so each slot receives a copy
     * rather than the stack object that was read from the other slot.
     */
    private static void swapInventorySlots(Inventory inventory, int hotbarSlot, int rowSlot) {
        ItemStack hotbarItem = inventory.m_8020_(hotbarSlot).m_41777_();
        ItemStack rowItem = inventory.m_8020_(rowSlot).m_41777_();
        inventory.m_6836_(hotbarSlot, rowItem);
        inventory.m_6836_(rowSlot, hotbarItem);
    }

    private static boolean isLocked(int mask, int slot) {
        return (mask & (1 << slot)) != 0;
    }

    /**
     * A null array gives 0, and entries past index 8 are ignored; for example {true, false, true}
     * gives 0b101, which is 5.
     */
    private static int toMask(boolean[] lockedSlots) {
        int mask = 0;
        if (lockedSlots == null) {
            return mask;
        }
        for (int i = 0; i < HOTBAR_SIZE && i < lockedSlots.length; ++i) {
            if (lockedSlots[i]) {
                mask |= (1 << i);
            }
        }
        return mask;
    }

    private static List<ItemStack> snapshotInventory(Inventory inventory) {
        List<ItemStack> stacks = new ArrayList<>(36);
        for (int slot = 0; slot < 36; ++slot) {
            stacks.add(inventory.m_8020_(slot).m_41777_());
        }
        return stacks;
    }
}
