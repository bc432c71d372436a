// Stand-in for Cataclysm's Abyss_Blast_Portal_Entity: a portal kept as built; what it does is not rebuilt.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Abyss_Blast_Portal_Entity extends Entity {
    public final float yaw;
    public final int warmup;
    public final float damage;
    public final float extraDamage;
    public final LivingEntity caster;

    public Abyss_Blast_Portal_Entity(Level level, double x, double y, double z, float yaw, int warmup, float damage,
            float extraDamage, LivingEntity caster) {
        super(level);
        this.yaw = yaw;
        this.warmup = warmup;
        this.damage = damage;
        this.extraDamage = extraDamage;
        this.caster = caster;
        m_6034_(x, y, z);
    }
}
