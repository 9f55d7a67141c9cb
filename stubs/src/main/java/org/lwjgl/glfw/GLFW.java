// Stand-in for LWJGL's GLFW: the key constants the mods use (LWJGL is not in the build).
package org.lwjgl.glfw;

public class GLFW {
    public static final int GLFW_KEY_ESCAPE = 256;
}
