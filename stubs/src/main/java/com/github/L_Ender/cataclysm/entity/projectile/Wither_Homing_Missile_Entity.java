// Stand-in for Cataclysm's Wither_Homing_Missile_Entity: a missile kept as built; its flight is not rebuilt.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Wither_Homing_Missile_Entity extends Projectile {
    public final LivingEntity shooter;
    public final Vec3 direction;
    public final float damage;
    public final LivingEntity target;

    public Wither_Homing_Missile_Entity(LivingEntity shooter, Vec3 direction, Level level, float damage, LivingEntity target) {
        super(level);
        this.shooter = shooter;
        this.direction = direction;
        this.damage = damage;
        this.target = target;
    }
}
