// Stand-in for Cataclysm's Cursed_Sandstorm_Entity: an orb kept as built; its flight is not rebuilt.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Cursed_Sandstorm_Entity extends Projectile {
    public final LivingEntity shooter;
    public final Vec3 direction;
    public final float damage;
    public final LivingEntity target;
    public int setUp;

    public Cursed_Sandstorm_Entity(LivingEntity shooter, double x, double y, double z, Level level, float damage, LivingEntity target) {
        super(level);
        this.shooter = shooter;
        this.direction = new Vec3(x, y, z);
        this.damage = damage;
        this.target = target;
    }

    public void setUp(int ticks) {
        this.setUp = ticks;
    }
}
