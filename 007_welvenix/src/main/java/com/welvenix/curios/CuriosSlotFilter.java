package com.welvenix.curios;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class CuriosSlotFilter {
    private CuriosSlotFilter() {
    }

    /**
     * Empty stacks never match.
     */
    public static boolean anyStackMatches(ICurioStacksHandler handler, Predicate<ItemStack> test) {
        for (int slot = 0; slot < handler.getStacks().getSlots(); slot++) {
            ItemStack stack = handler.getStacks().getStackInSlot(slot);
            if (!stack.m_41619_() && test.test(stack)) {
                return true;
            }
        }
        return false;
    }
}
