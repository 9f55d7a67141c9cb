// Stand-in for Forge's IForgeMenuType: menu types built with extra data (also the factory's shape).
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public interface IForgeMenuType<T extends AbstractContainerMenu> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IForgeMenuType<T> factory) { return new MenuType<>(factory); }

    T create(int windowId, Inventory playerInventory, FriendlyByteBuf extraData);
}
