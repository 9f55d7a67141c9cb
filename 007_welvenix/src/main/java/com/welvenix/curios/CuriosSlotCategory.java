/*
 * Slot categories with a translation key for each label; next() cycles in declaration order and
 * wraps from EMPTY back to ALL.
 */
package com.welvenix.curios;

import net.minecraft.network.chat.Component;

public enum CuriosSlotCategory {
    ALL("gui.welvenix.curios.category.all"),
    EQUIPPED("gui.welvenix.curios.category.equipped"),
    EMPTY("gui.welvenix.curios.category.empty");

    private final String translationKey;

    CuriosSlotCategory(String translationKey) {
        this.translationKey = translationKey;
    }

    public Component getDisplayName() {
        return Component.m_237115_(translationKey);
    }

    /**
     * The modulo over values() means an added constant joins the cycle.
     */
    public CuriosSlotCategory next() {
        CuriosSlotCategory[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
