// Stand-in for Cataclysm's Phantom_Arrow_Entity: an arrow kept as built; its flight is not rebuilt.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class Phantom_Arrow_Entity extends AbstractArrow {
    public final LivingEntity shooter;

    public Phantom_Arrow_Entity(Level level, LivingEntity shooter) {
        super(level);
        this.shooter = shooter;
    }
}
