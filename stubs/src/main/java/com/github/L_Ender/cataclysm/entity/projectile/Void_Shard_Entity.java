// Stand-in for Cataclysm's Void_Shard_Entity: a shard kept as built; its flight is not rebuilt.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Void_Shard_Entity extends Projectile {
    public final LivingEntity shooter;
    public final Entity ignored;

    public Void_Shard_Entity(Level level, LivingEntity shooter, double x, double y, double z, Vec3 motion, Entity ignored) {
        super(level);
        this.shooter = shooter;
        this.ignored = ignored;
        m_6034_(x, y, z);
        m_20256_(motion);
    }
}
