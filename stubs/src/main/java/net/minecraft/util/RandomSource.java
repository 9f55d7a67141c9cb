// Stand-in for Minecraft's RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_();

    int m_188503_(int bound);

    static RandomSource m_216327_() {
        // Seeds from the clock, not Minecraft's unique-seed generator.
        return m_216335_(System.nanoTime());
    }

    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            @Override
            public float m_188501_() {
                return r.nextFloat();
            }

            @Override
            public int m_188503_(int bound) {
                return r.nextInt(bound);
            }
        };
    }
}
