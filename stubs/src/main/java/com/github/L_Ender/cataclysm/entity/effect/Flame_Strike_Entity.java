// Stand-in for Cataclysm's Flame_Strike_Entity: a flame strike kept as built; what it does is not rebuilt.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Flame_Strike_Entity extends Entity {
    public final float rotation;
    public final int duration;
    public final int wait;
    public final int delay;
    public final float radius;
    public final float damage;
    public final float extraDamage;
    public final boolean variant;
    public final LivingEntity owner;

    public Flame_Strike_Entity(Level level, double x, double y, double z, float rotation, int duration, int wait, int delay,
            float radius, float damage, float extraDamage, boolean variant, LivingEntity owner) {
        super(level);
        this.rotation = rotation;
        this.duration = duration;
        this.wait = wait;
        this.delay = delay;
        this.radius = radius;
        this.damage = damage;
        this.extraDamage = extraDamage;
        this.variant = variant;
        this.owner = owner;
        m_6034_(x, y, z);
    }
}
