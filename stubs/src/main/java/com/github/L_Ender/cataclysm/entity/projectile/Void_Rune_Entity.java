// Stand-in for Cataclysm's Void_Rune_Entity: a rune kept as built; what it does is not rebuilt.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Void_Rune_Entity extends Entity {
    public final float rotation;
    public final int warmup;
    public final float damage;
    public final LivingEntity caster;

    public Void_Rune_Entity(Level level, double x, double y, double z, float rotation, int warmup, float damage, LivingEntity caster) {
        super(level);
        this.rotation = rotation;
        this.warmup = warmup;
        this.damage = damage;
        this.caster = caster;
        m_6034_(x, y, z);
    }
}
