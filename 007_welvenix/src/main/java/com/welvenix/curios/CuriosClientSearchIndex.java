/*
 * Caches per-slot search results for the Curios screen on the client. rebuild clears the cache
 * and, for a non-blank normalized query, stores one boolean per slot identifier under the state's
 * search mode: slot display name, item display names or item tooltip text. Readers use hasOverride
 * to learn whether a slot has a cached result and matches to read it, which defaults to false.
 */
package com.welvenix.curios;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosClientSearchIndex {
    /**
     * Keyed by slot identifier; a rebuild with a blank query leaves it empty, so hasOverride is
     * then false for every slot.
     */
    private static final Map<String, Boolean> MATCHES = new HashMap<>();

    public static boolean hasOverride(String identifier) {
        return MATCHES.containsKey(identifier);
    }

    public static boolean matches(String identifier) {
        return MATCHES.getOrDefault(identifier, false);
    }

    /**
     * Checks one stack outside rebuild; stacks for which m_41619_() is true give false before any
     * filter mode applies, and a null mode falls back to CONTAINS.
     */
    public static boolean matchesItemContent(ItemStack stack, String query, SearchFilterMode filterMode) {
        if (stack.m_41619_()) {
            return false;
        }
        SearchFilterMode effectiveFilter = filterMode == null ? SearchFilterMode.CONTAINS : filterMode;
        return effectiveFilter.test(matchesTooltip(stack, query));
    }

    public static void rebuild(Map<String, ICurioStacksHandler> curioMap, CuriosFilterState state) {
        MATCHES.clear();

        String query = state.getNormalizedQuery();
        if (query.isBlank()) {
            return;
        }

        SearchFilterMode filterMode = state.getFilterMode();
        for (Map.Entry<String, ICurioStacksHandler> entry : curioMap.entrySet()) {
            MATCHES.put(entry.getKey(), matches(entry.getKey(), entry.getValue(), state, query, filterMode));
        }
    }

    private static boolean matches(String identifier, ICurioStacksHandler handler, CuriosFilterState state, String query,
            SearchFilterMode filterMode) {
        // The switch expression covers all three search modes, so a new mode must be handled here.
        return switch (state.getSearchMode()) {
            case SLOT_NAME -> matchesSlotName(identifier, query, filterMode);
            case ITEM_NAME -> matchesItemName(handler, query, filterMode);
            case ITEM_CONTENT -> matchesItemContent(handler, query, filterMode);
        };
    }

    /**
     * A slot whose key, e.g. curios.identifier.ring for identifier ring, fails m_118936_ has no
     * name to search, so it matches only under NOT_CONTAINS.
     */
    private static boolean matchesSlotName(String identifier, String query, SearchFilterMode filterMode) {
        String translationKey = "curios.identifier." + identifier;
        if (!I18n.m_118936_(translationKey)) {
            return filterMode == SearchFilterMode.NOT_CONTAINS;
        }
        return SearchMatcher.matches(I18n.m_118938_(translationKey), query, filterMode);
    }

    /**
     * The filter mode is applied once to whether any stack's display name contains the query, not
     * to each stack.
     */
    private static boolean matchesItemName(ICurioStacksHandler handler, String query, SearchFilterMode filterMode) {
        return filterMode.test(CuriosSlotFilter.anyStackMatches(
                handler,
                stack -> SearchMatcher.contains(stack.m_41786_().getString(), query)));
    }

    /**
     * Without a client player the slot reports false under every filter mode, NOT_CONTAINS
     * included.
     */
    private static boolean matchesItemContent(ICurioStacksHandler handler, String query, SearchFilterMode filterMode) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return false;
        }
        return filterMode.test(CuriosSlotFilter.anyStackMatches(
                handler,
                stack -> matchesTooltip(stack, query)));
    }

    private static boolean matchesTooltip(ItemStack stack, String query) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return false;
        }

        List<Component> lines = stack.m_41651_(minecraft.f_91074_,
                minecraft.f_91066_.f_92125_ ? TooltipFlag.Default.f_256730_ : TooltipFlag.Default.f_256752_);
        // Line 0 is the item name; only the remaining tooltip lines are searched
        for (int i = 1; i < lines.size(); i++) {
            Component line = lines.get(i);
            // Mod-name lines are skipped, so they never produce a match.
            if (isModNameLine(line)) {
                continue;
            }
            if (SearchMatcher.contains(line.getString(), query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Text is normalized first, so "Artifacts" compares as "artifacts"; a translatable line whose
     * key starts with "tooltip." and ends with ".modName" counts whatever its text.
     */
    private static boolean isModNameLine(Component line) {
        String text = CuriosFilterState.normalize(line.getString());
        if (text.isBlank()) {
            return false;
        }

        if (line.m_214077_() instanceof TranslatableContents translatable) {
            if (translatable.m_237508_().startsWith("tooltip.") && translatable.m_237508_().endsWith(".modName")) {
                return true;
            }
        }

        return text.equals("minecraft")
                || text.endsWith(" mod")
                || text.equals("artifacts")
                || text.equals("apotheosis")
                || text.equals("moonstone mod");
    }
}
