// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
    /** A random int from min to max, both included (min when max is not above it). */
    public static int m_216287_(RandomSource random, int min, int max) {
        return min >= max ? min : random.m_188503_(max - min + 1) + min;
    }

    /** A random float from min (included) to max (excluded). */
    public static float m_216283_(RandomSource random, float min, float max) {
        return min >= max ? min : random.m_188501_() * (max - min) + min;
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
