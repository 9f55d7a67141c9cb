// Stand-in for Malum's EntitySpiritDropData: the spirits an entity type yields, as item stacks.
package com.sammy.malum.core.systems.spirit;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

public record EntitySpiritDropData(List<Supplier<ItemStack>> spirits) {
}
