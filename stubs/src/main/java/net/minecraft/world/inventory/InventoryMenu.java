// Stand-in for Minecraft's InventoryMenu: the player's own menu (id 0), no crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        // The hotbar is menu slots 0-8 here, while Minecraft puts crafting and armour there and
        // the hotbar at 36-44.
        for (int i = 0; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    /** Hotbar to main rows and back. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_(), original = stack.m_41777_();
        if (stack.m_41619_() || !(index < 9 ? m_38903_(stack, 9, 36, false) : m_38903_(stack, 0, 9, false))) return ItemStack.f_41583_;
        slot.m_6654_();
        return original;
    }

    @Override
    public boolean m_6875_(Player player) { return true; }
}
