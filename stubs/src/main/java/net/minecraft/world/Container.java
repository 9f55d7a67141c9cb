// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    void m_6596_();

    default ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot), part = stack.m_41620_(amount);
        if (stack.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        m_6596_();
        return part;
    }
}
