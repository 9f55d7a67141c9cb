// Stand-in for Apotheosis' PotionCharmItem: a charm that wears down, holding potion effects in its NBT.
package dev.shadowsoffire.apotheosis.potion;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.PotionUtils;

public class PotionCharmItem extends Item {
    /** Effects topped up long before they run out. */
    public static final Set<ResourceLocation> EXTENDED_POTIONS = Set.of(new ResourceLocation("minecraft", "night_vision"));

    public PotionCharmItem() { super(new Item.Properties().m_41503_(192)); }

    public static boolean hasEffect(ItemStack stack) {
        return stack.m_41720_() instanceof PotionCharmItem && !PotionUtils.getMobEffects(stack).isEmpty();
    }
}
