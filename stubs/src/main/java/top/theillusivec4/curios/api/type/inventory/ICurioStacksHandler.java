// Stand-in for Curios' ICurioStacksHandler: the stacks of one slot type of an entity.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

public interface ICurioStacksHandler {
    String getIdentifier();

    IDynamicStackHandler getStacks();

    int getSlots();

    ItemStack getStackInSlot(int index);

    void setStackInSlot(int index, ItemStack stack);
}
