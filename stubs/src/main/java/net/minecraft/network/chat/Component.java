// Stand-in for Minecraft's Component: literal or translated text, resolved with the stand-in Language.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    Style m_7383_();

    ComponentContents m_214077_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent literal(String text) {
        return m_237113_(text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return m_237110_(key, args);
    }
}
