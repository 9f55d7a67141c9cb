// Stand-in for Forge's InputEvent: a key press and a mouse scroll, fired by the client's input handling.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.*;

/**
 * The key event has no modifiers, and the scroll event has no mouse position or button states,
 * unlike Forge's.
 */
public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key, scanCode, action;

        public Key(int key, int scanCode, int action) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
        }

        public int getKey() { return key; }
        public int getScanCode() { return scanCode; }
        public int getAction() { return action; }
    }

    @Cancelable
    public static class MouseScrollingEvent extends InputEvent {
        private final double scrollDelta;

        public MouseScrollingEvent(double scrollDelta) { this.scrollDelta = scrollDelta; }
        public double getScrollDelta() { return scrollDelta; }
    }
}
