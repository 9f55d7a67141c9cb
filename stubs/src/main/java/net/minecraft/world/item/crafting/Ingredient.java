// Stand-in for Minecraft's Ingredient: a set of item stacks a recipe or loot entry accepts.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * An ingredient with no stacks matches nothing here, unlike Minecraft's, which matches an empty
 * stack.
 */
public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] stacks;

    private Ingredient(ItemStack[] stacks) {
        this.stacks = stacks;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public ItemStack[] m_43908_() {
        return stacks;
    }

    @Override
    public boolean test(ItemStack stack) {
        return stack != null && Arrays.stream(stacks).anyMatch(s -> s.m_150930_(stack.m_41720_()));
    }
}
