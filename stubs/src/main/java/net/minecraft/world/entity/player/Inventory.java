// Stand-in for Minecraft's Inventory: 36 main slots (0-8 hotbar), armour, offhand 40; ticks its items.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[41];
    public final Player player;
    public int f_35977_;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() { return items.length; }
    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }
    @Override
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    @Override
    public void m_6596_() {}

    /** Puts the stack into the first empty main slot; false when there is none. */
    public boolean add(ItemStack stack) {
        // Never merges into a matching stack; Minecraft's fills those first.
        for (int i = 0; i < 36; i++) {
            if (items[i].m_41619_()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }

    public void tick() {
        for (int i = 0; i < items.length; i++) {
            if (!items[i].m_41619_()) items[i].m_41720_().m_6883_(items[i], player.m_9236_(), player, i, i == f_35977_);
        }
    }
}
