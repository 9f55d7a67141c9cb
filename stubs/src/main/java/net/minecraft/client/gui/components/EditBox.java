// Stand-in for Minecraft's EditBox: one-line text field (typing appends) with length cap, filter, responder, hint.
package net.minecraft.client.gui.components;

import java.util.function.*;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) { this.maxLength = maxLength; }
    public void m_94153_(Predicate<String> filter) { this.filter = filter; }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public void m_257771_(Component hint) { this.hint = hint; }

    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        // Appends at the end and always returns true; Minecraft's EditBox inserts at the cursor
        // and returns false when it is not focused or editable.
        if (value.length() < maxLength) m_94144_(value + c);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        Component shown = value.isEmpty() && hint != null ? hint : Component.m_237113_(value);
        g.m_280614_(font, shown, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, value.isEmpty() ? 0x707070 : 0xE0E0E0, true);
    }
}
