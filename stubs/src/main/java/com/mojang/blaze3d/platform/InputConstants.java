// Stand-in for Minecraft's InputConstants: the GLFW key codes and key actions the mods name.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_1 = 49, KEY_2 = 50, KEY_3 = 51, KEY_9 = 57, KEY_R = 82, KEY_LCONTROL = 341, PRESS = 1;

    public enum Type {
        KEYSYM
    }
}
