/*
 * Defines the 27-slot menu that shows a bag's charms above the player's inventory, opened from the
 * item with the bag's inventory slot index. The bag contents are copied into a SimpleContainer
 * when the menu is built. A listener, the right-click toggle and menu close each write them back
 * through the item's setCharms. The bag's own inventory slot is locked, and clicks that could move
 * the bag are swallowed, so the stack being edited stays where the menu found it. reloadCharms
 * lets the item's tick replace the container copies with freshly ticked charms.
 */
package com.welvenix.menu;

import com.welvenix.compat.ApotheosisCompat;
import com.welvenix.init.ModItems;
import com.welvenix.init.ModMenuTypes;
import com.welvenix.item.GooseTalismanBagItem;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class GooseFoodBagMenu extends AbstractContainerMenu {

    public static final int BAG_SLOTS = 27;

    public static final int BAG_ROWS = 3;

    public static final int BAG_COLUMNS = 9;

    public static final int PLAYER_INVENTORY_Y = 85;

    private final Inventory playerInventory;
    private final int bagSlot;
    private final ItemStack bagStack;
    private final SimpleContainer bagContainer;
    /**
     * False when the given slot did not hold a bag; every save and every click is then skipped.
     */
    private final boolean validBag;
    /**
     * Stays null when the bag slot is not among the 36 laid out, for example index 40 from the
     * other hand; isOpenedBagSlot also compares the container and index.
     */
    private Slot lockedBagSlot;

    public GooseFoodBagMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, extraData.m_130242_());
    }

    public GooseFoodBagMenu(int containerId, Inventory playerInventory, int bagSlot) {
        super(ModMenuTypes.GOOSE_TALISMAN_BAG.get(), containerId);

        this.playerInventory = playerInventory;
        this.bagSlot = bagSlot;
        this.bagStack = getBagStack(playerInventory, bagSlot);
        this.validBag = !bagStack.m_41619_();
        this.bagContainer = new SimpleContainer(BAG_SLOTS);

        for (int slot = 0; slot < BAG_SLOTS; slot++) {
            // Slots beyond the stored list read as empty, so a new bag opens with 27 empty slots.
            bagContainer.m_6836_(slot, GooseTalismanBagItem.getCharm(bagStack, slot));
        }

        // Write every change straight back into the bag's NBT
        bagContainer.m_19164_(container -> {
            if (validBag)
                GooseTalismanBagItem.setCharms(bagStack, container);
        });

        int startX = 8;
        int startY = 18;

        for (int row = 0; row < BAG_ROWS; row++) {
            for (int col = 0; col < BAG_COLUMNS; col++) {
                // Menu indices 0 to 26 are the bag, row-major. For example, row 2 column 3 gives 3
                // + 2 × 9 = 21 at x 62, y 54.
                this.m_38897_(new CharmSlot(bagContainer, col + row * BAG_COLUMNS,
                        startX + col * 18, startY + row * 18));
            }
        }

        layoutPlayerInventorySlots(playerInventory, 8, PLAYER_INVENTORY_Y);
    }

    private void layoutPlayerInventorySlots(Inventory inventory, int leftCol, int topRow) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < BAG_COLUMNS; col++) {
                // Inventory indices 9 to 35 become menu indices 27 to 53. For example, row 1
                // column 2 is inventory 20.
                addPlayerSlot(inventory, col + row * BAG_COLUMNS + BAG_COLUMNS,
                        leftCol + col * 18, topRow + row * 18);
            }
        }

        for (int col = 0; col < BAG_COLUMNS; col++) {
            // The hotbar, inventory 0 to 8, sits 58 pixels below the top row as menu indices 54 to
            // 62.
            addPlayerSlot(inventory, col, leftCol + col * 18, topRow + 58);
        }
    }

    private void addPlayerSlot(Inventory inventory, int slot, int x, int y) {
        Slot added = this.m_38897_(slot == bagSlot ? new LockedBagSlot(inventory, slot, x, y)
                : new Slot(inventory, slot, x, y));

        if (slot == bagSlot)
            lockedBagSlot = added;
    }

    private static ItemStack getBagStack(Inventory inventory, int slot) {
        if (slot < 0 || slot >= inventory.m_6643_())
            return ItemStack.f_41583_;

        ItemStack stack = inventory.m_8020_(slot);
        return stack.m_150930_(ModItems.GOOSE_TALISMAN_BAG.get()) ? stack : ItemStack.f_41583_;
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_())
            return ItemStack.f_41583_;

        ItemStack slotStack = slot.m_7993_();
        // The bag itself is never shift-moved.
        if (isOpenedBagSlot(slot, slotStack))
            return ItemStack.f_41583_;

        ItemStack originalStack = slotStack.m_41777_();

        if (index < BAG_SLOTS) {
            // From the bag, the stack goes into the player slots 27 onward, filled from the end.
            if (!this.m_38903_(slotStack, BAG_SLOTS, this.f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else {
            // Bags are refused so that one cannot be stored in another. Everything else is offered
            // to slots 0 to 26, where CharmSlot accepts only potion charms, one per slot.
            if (slotStack.m_150930_(ModItems.GOOSE_TALISMAN_BAG.get()))
                return ItemStack.f_41583_;
            if (!this.m_38903_(slotStack, 0, BAG_SLOTS, false))
                return ItemStack.f_41583_;
        }

        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        slot.m_142406_(player, slotStack);
        // Returns the pre-move copy; an empty result ends the caller's repeated quick-move.
        return originalStack;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // The menu stays valid only while the same slot still holds a bag.
        return validBag
                && bagSlot >= 0
                && bagSlot < playerInventory.m_6643_()
                && playerInventory.m_8020_(bagSlot).m_150930_(ModItems.GOOSE_TALISMAN_BAG.get());
    }

    @Override
    public void m_150399_(int slotId, int button, @NotNull ClickType clickType, @NotNull Player player) {
        if (!validBag)
            return;

        // This blocks any click while the cursor holds this bag, any click on the bag's own
        // slot, including swap and quick-move types, and a number-key swap with the bag's slot.
        if (isBlockedClick(slotId) || clickType == ClickType.SWAP && button == bagSlot)
            return;

        // Right-click on a charm with an empty cursor toggles it in place
        if (slotId >= 0 && slotId < BAG_SLOTS
                && button == 1
                && clickType == ClickType.PICKUP
                && this.m_142621_().m_41619_()) {
            Slot slot = this.f_38839_.get(slotId);
            if (slot != null && slot.m_6657_() && ApotheosisCompat.toggleCharm(slot.m_7993_(), player)) {
                // Saves at once and returns before super, so the right-click does not also pick
                // the charm up.
                slot.m_6654_();
                GooseTalismanBagItem.setCharms(bagStack, bagContainer);
                return;
            }
        }

        super.m_150399_(slotId, button, clickType, player);
    }

    private boolean isBlockedClick(int slotId) {
        // Compares by reference, so only this exact bag stack on the cursor blocks clicks.
        if (this.m_142621_() == bagStack)
            return true;

        // Negative ids, such as clicks outside the window, fail the range check and are not
        // blocked.
        if (slotId >= 0 && slotId < this.f_38839_.size()) {
            Slot clickedSlot = this.f_38839_.get(slotId);
            return isOpenedBagSlot(clickedSlot, clickedSlot.m_7993_());
        }
        return false;
    }

    private boolean isOpenedBagSlot(Slot slot, ItemStack stack) {
        return slot == lockedBagSlot
                || (slot != null && slot.f_40218_ == playerInventory && slot.m_150661_() == bagSlot);
    }

    /**
     * Takes the charms just ticked in the bag, so a later save does not write the older copies
     * back over them.
     */
    public void reloadCharms(ItemStack bag, List<ItemStack> charms) {
        // Ignores ticks from any other bag stack, even an identical one.
        if (bag != bagStack)
            return;
        for (int slot = 0; slot < BAG_SLOTS; slot++)
            bagContainer.m_6836_(slot, charms.get(slot));
    }

    @Override
    public void m_6877_(@NotNull Player player) {
        // Saves once more on close so that the final container contents reach the NBT.
        super.m_6877_(player);
        if (validBag)
            GooseTalismanBagItem.setCharms(bagStack, bagContainer);
    }

    private static class CharmSlot extends Slot {
        public CharmSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_5857_(@NotNull ItemStack stack) {
            // One charm per slot; anything that is not a potion charm is refused.
            return ApotheosisCompat.isPotionCharm(stack);
        }

        @Override
        public int m_6641_() {
            return 1;
        }
    }

    private static class LockedBagSlot extends Slot {
        public LockedBagSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean m_8010_(@NotNull Player player) {
            // All three overrides return false, so the opened bag can neither be taken nor
            // replaced through its slot.
            return false;
        }

        @Override
        public boolean m_5857_(@NotNull ItemStack stack) {
            return false;
        }

        @Override
        public boolean m_150651_(@NotNull Player player) {
            return false;
        }
    }
}
