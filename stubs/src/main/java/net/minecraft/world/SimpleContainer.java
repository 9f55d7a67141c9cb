// Stand-in for Minecraft's SimpleContainer: a fixed number of slots; every change is told to its listeners.
package net.minecraft.world;

import java.util.*;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public void m_19164_(ContainerListener listener) { listeners.add(listener); }
    @Override
    public int m_6643_() { return items.length; }
    @Override
    public ItemStack m_8020_(int slot) { return items[slot]; }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Stores the stack as given, without Minecraft's cap to the container's stack limit.
        items[slot] = stack;
        m_6596_();
    }

    @Override
    public void m_6596_() { for (ContainerListener l : listeners) l.m_5757_(this); }
}
