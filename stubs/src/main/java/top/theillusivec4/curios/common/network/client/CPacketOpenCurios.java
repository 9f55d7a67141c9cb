// Stand-in for Curios' CPacketOpenCurios: asks to open the Curios menu with the cursor stack.
package top.theillusivec4.curios.common.network.client;

import net.minecraft.world.item.ItemStack;

public class CPacketOpenCurios {
    public final ItemStack carried;

    public CPacketOpenCurios(ItemStack carried) {
        this.carried = carried;
    }
}
