// Stand-in for Cataclysm's Sandstorm_Projectile: a sandstorm kept as built; its flight is not rebuilt.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Sandstorm_Projectile extends Projectile {
    public final LivingEntity shooter;
    public final Vec3 direction;
    public final float damage;
    public int state;

    public Sandstorm_Projectile(LivingEntity shooter, double x, double y, double z, Level level, float damage) {
        super(level);
        this.shooter = shooter;
        this.direction = new Vec3(x, y, z);
        this.damage = damage;
    }

    public void setState(int state) {
        this.state = state;
    }
}
