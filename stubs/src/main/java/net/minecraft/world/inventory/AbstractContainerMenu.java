// Stand-in for Minecraft's AbstractContainerMenu: slots, carried stack, pickup and quick-move rules.
package net.minecraft.world.inventory;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> type;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int containerId) {
        this.type = type;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return type; }
    public ItemStack m_142621_() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public abstract ItemStack m_7648_(Player player, int index);
    public abstract boolean m_6875_(Player player);

    // Nothing to send: the stand-in client clicks its own copy, and ServerPlayer syncs the inventory.
    public void m_38946_() {}
    public void m_182423_() {}

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** Left button (0) moves all, right (1) half or one; quick move repeats while the slot's item moves; swap trades with inventory slot button. */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Any id outside the slots is ignored, while Minecraft drops the carried stack for a click
        // outside the window (-999).
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack in = slot.m_7993_();
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) return;
            ItemStack moved;
            do moved = m_7648_(player, slotId); while (!moved.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), moved));
        } else if (clickType == ClickType.SWAP) {
            ItemStack held = player.m_150109_().m_8020_(button);
            if (!slot.m_8010_(player) || !held.m_41619_() && !slot.m_5857_(held)) return;
            player.m_150109_().m_6836_(button, in);
            slot.m_5852_(held);
        } else if (in.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                slot.m_5852_(carried.m_41620_(Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried))));
            }
        } else if (carried.m_41619_()) {
            if (!slot.m_8010_(player)) return;
            carried = slot.m_6201_(button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2);
            slot.m_142406_(player, carried);
        } else if (slot.m_5857_(carried) && slot.m_150651_(player)) {
            int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - in.m_41613_());
            if (ItemStack.m_150942_(in, carried) && n > 0) {
                in.m_41769_(n);
                carried.m_41774_(n);
                slot.m_6654_();
            } else if (!ItemStack.m_150942_(in, carried) && carried.m_41613_() <= slot.m_5866_(carried)) {
                slot.m_5852_(carried);
                carried = in;
            }
        }
    }

    /** Onto equal stacks first, then into empty slots that take the stack. */
    protected boolean m_38903_(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < endIndex - startIndex && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverseDirection ? endIndex - 1 - k : startIndex + k);
                ItemStack in = slot.m_7993_();
                int n = Math.min(stack.m_41613_(), slot.m_5866_(stack) - in.m_41613_());
                if (n <= 0 || (pass == 0 ? in.m_41619_() || !ItemStack.m_150942_(in, stack) : !in.m_41619_() || !slot.m_5857_(stack))) continue;
                if (pass == 1) slot.m_5852_(stack.m_41620_(n));
                else {
                    in.m_41769_(n);
                    stack.m_41774_(n);
                    slot.m_6654_();
                }
                moved = true;
            }
        }
        return moved;
    }

    /** The carried stack goes back to the inventory, or is dropped when that is full. */
    public void m_6877_(Player player) {
        // Inventory.add here fills only empty main slots, so a carried stack is dropped rather
        // than topping up a partial stack as Minecraft's put-back does.
        if (!carried.m_41619_() && !player.m_150109_().add(carried)) {
            player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), carried));
        }
        carried = ItemStack.f_41583_;
    }
}
