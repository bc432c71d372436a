// Stand-in for Cataclysm's ScreenShake_Entity: a screen shake added to the level; the shaking is not rebuilt.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ScreenShake_Entity extends Entity {
    public final float radius;
    public final float magnitude;
    public final int duration;
    public final int fade;

    private ScreenShake_Entity(Level level, Vec3 position, float radius, float magnitude, int duration, int fade) {
        super(level);
        this.radius = radius;
        this.magnitude = magnitude;
        this.duration = duration;
        this.fade = fade;
        m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    /** Adds a screen shake at the position. */
    public static void ScreenShake(Level level, Vec3 position, float radius, float magnitude, int duration, int fade) {
        level.m_7967_(new ScreenShake_Entity(level, position, radius, magnitude, duration, fade));
    }
}
