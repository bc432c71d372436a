// Stand-in for Cataclysm's Spark_Entity: a spark kept as built; its flight is not rebuilt.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class Spark_Entity extends Projectile {
    public final LivingEntity shooter;
    public float areaDamage;
    public float damage;
    public float areaRadius;

    public Spark_Entity(Level level, LivingEntity shooter) {
        super(level);
        this.shooter = shooter;
    }

    public void setAreaDamage(float areaDamage) {
        this.areaDamage = areaDamage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setAreaRadius(float areaRadius) {
        this.areaRadius = areaRadius;
    }
}
