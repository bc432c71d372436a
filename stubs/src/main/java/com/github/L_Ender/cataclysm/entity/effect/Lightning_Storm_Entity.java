// Stand-in for Cataclysm's Lightning_Storm_Entity: a storm kept as built; what it does is not rebuilt.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Lightning_Storm_Entity extends Entity {
    public final float yaw;
    public final int warmup;
    public final float damage;
    public final float extraDamage;
    public final LivingEntity caster;
    public final float size;

    public Lightning_Storm_Entity(Level level, double x, double y, double z, float yaw, int warmup, float damage,
            float extraDamage, LivingEntity caster, float size) {
        super(level);
        this.yaw = yaw;
        this.warmup = warmup;
        this.damage = damage;
        this.extraDamage = extraDamage;
        this.caster = caster;
        this.size = size;
        m_6034_(x, y, z);
    }
}
