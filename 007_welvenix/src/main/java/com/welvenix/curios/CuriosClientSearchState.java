/*
 * Holds client-wide Curios search settings: one shared filter state and a one-shot flag asking the
 * next Curios screen to focus its search box, which consumeFocusSearchRequest returns and clears.
 */
package com.welvenix.curios;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

import top.theillusivec4.curios.common.network.NetworkHandler;
import top.theillusivec4.curios.common.network.client.CPacketOpenCurios;

public class CuriosClientSearchState {
    private static final CuriosFilterState STATE = new CuriosFilterState();
    private static boolean focusSearchOnNextCuriosScreen;

    public static CuriosFilterState get() {
        return STATE;
    }

    public static void requestFocusSearch() {
        focusSearchOnNextCuriosScreen = true;
    }

    public static boolean consumeFocusSearchRequest() {
        boolean result = focusSearchOnNextCuriosScreen;
        focusSearchOnNextCuriosScreen = false;
        return result;
    }

    /**
     * Sends CPacketOpenCurios with the carried stack to the server; it does not set the focus
     * flag.
     */
    public static void openCuriosWithSearch(ItemStack carried) {
        NetworkHandler.INSTANCE.send(PacketDistributor.SERVER.noArg(), new CPacketOpenCurios(carried));
    }
}
