/*
 * test keeps or inverts a match result, getDisplayName gives the translated label, and next cycles
 * through the constants in declaration order.
 */
package com.welvenix.curios;

import net.minecraft.network.chat.Component;

/**
 * Whether a search keeps what matches or what does not; CONTAINS is the default.
 */
public enum SearchFilterMode {
    CONTAINS("gui.welvenix.curios.filter_mode.contains"),
    NOT_CONTAINS("gui.welvenix.curios.filter_mode.not_contains");

    private final String translationKey;

    SearchFilterMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public boolean test(boolean matched) {
        return this == CONTAINS ? matched : !matched;
    }

    public Component getDisplayName() {
        return Component.m_237115_(translationKey);
    }

    public SearchFilterMode next() {
        SearchFilterMode[] values = values();
        // This wraps around: CONTAINS (ordinal 0) gives NOT_CONTAINS, and NOT_CONTAINS gives (1 +
        // 1) % 2 = 0, which is CONTAINS.
        return values[(ordinal() + 1) % values.length];
    }
}
