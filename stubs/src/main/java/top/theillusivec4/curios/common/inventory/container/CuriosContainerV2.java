// Stand-in for Curios' CuriosContainerV2: the Curios menu (its slots and paging are not built yet).
package top.theillusivec4.curios.common.inventory.container;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosContainerV2 extends AbstractContainerMenu {
    public ICuriosItemHandler curiosHandler;
    public int totalPages, panelWidth;

    public CuriosContainerV2(int containerId) {
        super(null, containerId);
    }

    public void setPage(int page) {}

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    @Override
    public boolean m_6875_(Player player) { return true; }
}
