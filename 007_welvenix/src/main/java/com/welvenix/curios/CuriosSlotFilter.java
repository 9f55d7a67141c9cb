/*
 * Decides which Curios slot types a filter state leaves in the menu. filter walks the slot-type
 * map in its given order and keeps each entry that passes first the slot category and then the
 * text query. anyStackMatches is the shared scan over a handler's stacks and serves both checks.
 * Only a caller passing client as true lets CuriosClientSearchIndex override the query; otherwise
 * the search mode picks slot id, item name or item content matching.
 */
package com.welvenix.curios;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class CuriosSlotFilter {
    private CuriosSlotFilter() {
    }

    /**
     * Empty stacks never match.
     */
    public static boolean anyStackMatches(ICurioStacksHandler handler, Predicate<ItemStack> test) {
        // getSlots is re-read on each pass; the loop returns on the first non-empty stack that
        // passes the test.
        for (int slot = 0; slot < handler.getStacks().getSlots(); slot++) {
            ItemStack stack = handler.getStacks().getStackInSlot(slot);
            if (!stack.m_41619_() && test.test(stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The slot types, in order, that pass the category (equipped: something is worn in it, empty:
     * nothing is) and the query.
     */
    public static Map<String, ICurioStacksHandler> filter(Map<String, ICurioStacksHandler> curios, CuriosFilterState state, boolean client) {
        Map<String, ICurioStacksHandler> result = new LinkedHashMap<>();
        curios.forEach((identifier, handler) -> {
            // With EQUIPPED the handler must hold a non-empty stack; with any other category
            // except ALL it must hold none; ALL skips the check. The category is tested first, so
            // the query is never evaluated for slot types it rejects.
            if ((state.getCategory() == CuriosSlotCategory.ALL
                    || (state.getCategory() == CuriosSlotCategory.EQUIPPED) == anyStackMatches(handler, stack -> true))
                    && matchesQuery(identifier, handler, state, client)) {
                result.put(identifier, handler);
            }
        });
        return result;
    }

    /**
     * On the client the search index decides; without an entry there, the slot id, item names and
     * tooltips do.
     */
    private static boolean matchesQuery(String identifier, ICurioStacksHandler handler, CuriosFilterState state, boolean client) {
        String query = state.getNormalizedQuery();
        // A blank query keeps every slot type the category allowed.
        if (query.isBlank()) {
            return true;
        }
        if (client && CuriosClientSearchIndex.hasOverride(identifier)) {
            return CuriosClientSearchIndex.matches(identifier);
        }
        SearchFilterMode filterMode = state.getFilterMode();
        return switch (state.getSearchMode()) {
            case SLOT_NAME -> SearchMatcher.matches(identifier, query, filterMode);
            // The filter mode is applied to whether any stack matched. So NOT_CONTAINS keeps slot
            // types where no stack's name contains the query, and that includes slot types with
            // nothing worn.
            case ITEM_NAME -> filterMode.test(anyStackMatches(handler, stack -> SearchMatcher.contains(stack.m_41786_().getString(), query)));
            case ITEM_CONTENT -> filterMode.test(anyStackMatches(handler,
                    stack -> CuriosClientSearchIndex.matchesItemContent(stack, query, SearchFilterMode.CONTAINS)));
        };
    }
}
