// Stand-in for Minecraft's RandomSource: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    float m_188501_(); // nextFloat

    double m_188500_(); // nextDouble

    int m_188503_(int bound); // nextInt

    static RandomSource m_216327_() { // create
        Random random = new Random();
        return new RandomSource() {
            public float m_188501_() { return random.nextFloat(); }
            public double m_188500_() { return random.nextDouble(); }
            public int m_188503_(int bound) { return random.nextInt(bound); }
        };
    }
}
