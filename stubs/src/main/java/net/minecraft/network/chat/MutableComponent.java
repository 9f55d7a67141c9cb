// Stand-in for Minecraft's MutableComponent: a text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public String key() {
        return key;
    }

    public Object[] args() {
        return args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public ComponentContents m_214077_() {
        // Each call builds a new contents object, and literal text gets an empty one here, where
        // Minecraft returns the literal contents that hold the text.
        return literal != null ? new ComponentContents() {} : new TranslatableContents(key, args);
    }

    private String own() {
        if (literal != null) return literal;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        String pattern = Language.getOrDefault(key);
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(own());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
