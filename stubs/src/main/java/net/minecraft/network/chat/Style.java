// Stand-in for Minecraft's Style: colour and bold of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style m_178520_(int rgb) {
        return new Style(rgb, bold);
    }

    public Style m_131136_(Boolean bold) {
        // Null gives false here; Minecraft keeps null as unset.
        return new Style(color, bold != null && bold);
    }

    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.BOLD) return new Style(color, true);
        if (f == ChatFormatting.RESET) return EMPTY;
        return f.isColor() ? new Style(f.getColor(), bold) : this;
    }
}
