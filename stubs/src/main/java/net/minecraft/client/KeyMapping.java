// Stand-in for Minecraft's KeyMapping: a key binding that is held and counts presses.
package net.minecraft.client;

import java.util.*;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private boolean down;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
        ALL.add(this);
    }

    /** A key went down or up: every mapping bound to it follows, counting a click when pressed. */
    public static void set(int key, boolean down) {
        for (KeyMapping m : ALL) {
            if (m.key != key) continue;
            m.down = down;
            if (down) m.clicks++;
        }
    }

    public boolean m_90832_(int keysym, int scancode) { return keysym == key; }
    public boolean m_90857_() { return down; }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
