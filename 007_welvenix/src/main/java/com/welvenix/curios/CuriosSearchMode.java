/*
 * Search modes with a translation key for each label; next() cycles in declaration order and wraps
 * from ITEM_CONTENT back to SLOT_NAME.
 */
package com.welvenix.curios;

import net.minecraft.network.chat.Component;

public enum CuriosSearchMode {
    SLOT_NAME("gui.welvenix.curios.search_mode.slot"),
    ITEM_NAME("gui.welvenix.curios.search_mode.item_name"),
    ITEM_CONTENT("gui.welvenix.curios.search_mode.item_content");

    private final String translationKey;

    CuriosSearchMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public Component getDisplayName() {
        return Component.m_237115_(translationKey);
    }

    /**
     * The modulo over values() means an added constant joins the cycle.
     */
    public CuriosSearchMode next() {
        CuriosSearchMode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
