// Stand-in for Cataclysm's common config: plain values of this stand-in's own.
package com.github.L_Ender.cataclysm.config;

public final class CMCommonConfig {
    private CMCommonConfig() {
    }

    public static final class Incinerator {
        public static int cooldown = 200;
    }

    public static final class VoidForge {
        public static int cooldown = 160;
        public static double runeDamage = 7.0D;
    }

    public static final class WrathOfTheDesert {
        public static double damage = 5.0D;
    }
}
