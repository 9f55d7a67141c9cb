/*
 * Carries a Curios filter selection (slot category, search mode, filter mode and query text) from
 * the sender to the server, where it replaces the filter state of the player's open
 * CuriosContainerV2. The public constructor copies the four values out of a CuriosFilterState,
 * decode rebuilds them through the private constructor, and handle builds a fresh state from them
 * and passes it to the menu through the CuriosFilterAccess cast.
 */
package com.welvenix.network;

import com.welvenix.curios.CuriosFilterAccess;
import com.welvenix.curios.CuriosFilterState;
import com.welvenix.curios.CuriosSearchMode;
import com.welvenix.curios.CuriosSlotCategory;
import com.welvenix.curios.SearchFilterMode;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.common.inventory.container.CuriosContainerV2;

public class CuriosFilterPacket {
    private final CuriosSlotCategory category;
    private final CuriosSearchMode searchMode;
    private final SearchFilterMode filterMode;
    private final String query;

    public CuriosFilterPacket(CuriosFilterState state) {
        this.category = state.getCategory();
        this.searchMode = state.getSearchMode();
        this.filterMode = state.getFilterMode();
        this.query = state.getQuery();
    }

    private CuriosFilterPacket(CuriosSlotCategory category, CuriosSearchMode searchMode, SearchFilterMode filterMode, String query) {
        this.category = category;
        this.searchMode = searchMode;
        this.filterMode = filterMode;
        this.query = query;
    }

    /**
     * Field order here must match decode exactly: the three enum values first, then the query,
     * with MAX_QUERY_LENGTH as the limit on both sides.
     */
    public static void encode(CuriosFilterPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.category);
        buf.m_130068_(msg.searchMode);
        buf.m_130068_(msg.filterMode);
        buf.m_130072_(msg.query, CuriosFilterState.MAX_QUERY_LENGTH);
    }

    public static CuriosFilterPacket decode(FriendlyByteBuf buf) {
        CuriosSlotCategory category = buf.m_130066_(CuriosSlotCategory.class);
        CuriosSearchMode searchMode = buf.m_130066_(CuriosSearchMode.class);
        SearchFilterMode filterMode = buf.m_130066_(SearchFilterMode.class);
        String query = buf.m_130136_(CuriosFilterState.MAX_QUERY_LENGTH);
        return new CuriosFilterPacket(category, searchMode, filterMode, query);
    }

    /**
     * The menu change runs inside enqueueWork rather than directly in this call; a null sender, or
     * any open menu that is not a CuriosContainerV2, leaves the packet with no effect.
     */
    public static void handle(CuriosFilterPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            if (player.f_36096_ instanceof CuriosContainerV2 curiosMenu) {
                // A new state object is built for each packet and filled from the decoded fields
                // before it is handed to the menu.
                CuriosFilterState state = new CuriosFilterState();
                state.setCategory(msg.category);
                state.setSearchMode(msg.searchMode);
                state.setFilterMode(msg.filterMode);
                state.setQuery(msg.query);
                ((CuriosFilterAccess) curiosMenu).welveNix$setFilterState(state);
                // The page is reset to 0 after the filter changes, so the view starts from the
                // first page of the new filter; m_38946_ on the menu follows.
                curiosMenu.setPage(0);
                curiosMenu.m_38946_();
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
