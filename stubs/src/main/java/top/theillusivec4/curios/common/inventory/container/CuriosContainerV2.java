// Stand-in for Curios' CuriosContainerV2: the Curios menu, its slot types paged 8 a page, a row of slots each.
package top.theillusivec4.curios.common.inventory.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosContainerV2 extends AbstractContainerMenu {
    public static final MenuType<CuriosContainerV2> TYPE = new MenuType<>((id, inv, data) -> new CuriosContainerV2(id, inv));
    public final Player player;
    public final ICuriosItemHandler curiosHandler;
    public int totalPages, panelWidth, currentPage;

    public CuriosContainerV2(int containerId, Inventory inventory) {
        super(TYPE, containerId);
        player = inventory.player;
        curiosHandler = CuriosApi.getCuriosInventory(player).resolve().orElseThrow();
        setPage(0);
    }

    /** The page's slot types, in rows left of the main panel (x < 0). */
    public void setPage(int page) {
        List<ICurioStacksHandler> types = new ArrayList<>(curiosHandler.getCurios().values());
        totalPages = (types.size() + 7) / 8;
        currentPage = page;
        f_38839_.clear();
        panelWidth = 0;
        // Only curio slots are added; Curios' menu also holds the player's inventory slots.
        for (int row = 0; row < 8 && page * 8 + row < types.size(); row++) {
            ICurioStacksHandler h = types.get(page * 8 + row);
            panelWidth = Math.max(panelWidth, 7 + 18 * h.getSlots());
            for (int i = 0; i < h.getSlots(); i++) m_38897_(new Slot((Container) h, i, -18 * (i + 1), 8 + 18 * row));
        }
    }

    /**
     * Shift-clicking moves nothing in this stub, unlike Curios, which moves the stack between
     * slots.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    @Override
    public boolean m_6875_(Player player) { return true; }
}
