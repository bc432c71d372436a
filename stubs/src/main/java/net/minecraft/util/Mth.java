// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /**
     * Exact here; Minecraft's Mth.sin and cos use a lookup table.
     */
    public static float m_14031_(float value) { // sin
        return (float) Math.sin(value);
    }

    public static float m_14089_(float value) { // cos
        return (float) Math.cos(value);
    }

    public static double m_14136_(double y, double x) { // atan2
        return Math.atan2(y, x);
    }

    public static int m_14107_(double value) { // floor
        return (int) Math.floor(value);
    }

    public static int m_14045_(int value, int min, int max) { // clamp
        return Math.min(Math.max(value, min), max);
    }

    public static double m_144952_(double value) { // square
        return value * value;
    }
}
