// Stand-in for Curios' SlotResult: where a curio was found, and its stack.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/**
 * Curios holds identifier and index in a SlotContext instead.
 */
public record SlotResult(String identifier, int index, ItemStack stack) {
}
