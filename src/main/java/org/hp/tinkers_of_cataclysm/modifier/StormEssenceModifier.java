/*
 * When a thrown tool hits an entity or a block, spawns eight Spark_Entity projectiles fanned
 * around the hit point plus a Lightning_Storm_Entity. All of their damage derives from the
 * shooter's f_22281_ attribute. Both hit hooks funnel into spawnStorm. It checks the projectile
 * type and shooter, then a cooldown stored as a game-time value in the shooter's own persistent
 * data. That cooldown is per shooter, so it limits storms across every tool the same entity
 * throws.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.effect.Lightning_Storm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Spark_Entity;
import com.github.L_Ender.cataclysm.init.ModParticle;
import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.tools.entity.ThrownTool;

public class StormEssenceModifier extends Modifier implements ProjectileHitModifierHook {
    /**
     * The central storm takes the full attribute value and each arc takes 40 percent. For example,
     * an attribute of 10 gives 10 and 4.
     */
    private static final float CENTRAL_DAMAGE_MULTIPLIER = 1.0f;
    private static final float ARC_DAMAGE_MULTIPLIER = 0.4f;
    private static final int ARC_COUNT = 8;
    /**
     * Eight steps of 45 degrees cover the full circle, giving angles 0, 45, up to 315.
     */
    private static final float ARC_ANGLE_STEP = 45.0f;
    private static final int COOLDOWN_TICKS = 20;
    /**
     * A plain key in the shooter's persistent tag. It holds the game time from which the next
     * storm may fire.
     */
    private static final String COOLDOWN_KEY = "tinkers_of_cataclysm_storm_essence_cooldown";
    private static final Logger LOGGER = LogUtils.getLogger();

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier, Projectile projectile, EntityHitResult hitResult, @Nullable LivingEntity shooter, @Nullable LivingEntity target, boolean notBlocked) {
        LOGGER.debug("Storm essence projectile hit hook invoked for entity hit: projectile={}, shooterPresent={}", projectile.m_19879_(), shooter != null);
        if (target != null) {
            spawnStorm(projectile, hitResult.m_82450_(), shooter);
        }
        // Returns false in every case, whether or not a storm was spawned. A storm needs a
        // non-null living target here.
        return false;
    }

    @Override
    public void onProjectileHitBlock(ModifierNBT modifiers, ModDataNBT persistentData, ModifierEntry modifier, Projectile projectile, BlockHitResult hitResult, @Nullable LivingEntity shooter) {
        LOGGER.debug("Storm essence projectile hit hook invoked for block hit: projectile={}, shooterPresent={}", projectile.m_19879_(), shooter != null);
        spawnStorm(projectile, hitResult.m_82450_(), shooter);
    }

    private static void spawnStorm(Projectile projectile, Vec3 hitPosition, @Nullable LivingEntity shooter) {
        // The ServerLevel cast below depends on this early return when f_46443_ is set.
        if (!(projectile instanceof ThrownTool) || shooter == null || projectile.m_9236_().f_46443_) {
            return;
        }

        ServerLevel level = (ServerLevel) projectile.m_9236_();
        long gameTime = level.m_46467_();
        long cooldownUntil = shooter.getPersistentData().m_128454_(COOLDOWN_KEY);
        // For example, a storm at game time 1000 stores 1020, so hits at times 1000 through 1019
        // are skipped and a hit at 1020 fires.
        if (gameTime < cooldownUntil) {
            LOGGER.debug("Storm essence skipped by cooldown: shooter={}, remainingTicks={}", shooter.m_19879_(), cooldownUntil - gameTime);
            return;
        }
        // The new cooldown is written before anything spawns, so a second hit in the same tick
        // already sees it and is skipped.
        shooter.getPersistentData().m_128356_(COOLDOWN_KEY, gameTime + COOLDOWN_TICKS);

        float attackDamage = (float) shooter.m_21133_(Attributes.f_22281_);
        float centralDamage = attackDamage * CENTRAL_DAMAGE_MULTIPLIER;
        float arcDamage = attackDamage * ARC_DAMAGE_MULTIPLIER;

        for (int index = 0; index < ARC_COUNT; index++) {
            double angle = Math.toRadians(index * ARC_ANGLE_STEP);
            Spark_Entity spark = new Spark_Entity(level, shooter);
            // Every spark starts 0.1 above the hit point.
            spark.m_6034_(hitPosition.f_82479_, hitPosition.f_82480_ + 0.1, hitPosition.f_82481_);
            spark.setAreaDamage(arcDamage);
            spark.setDamage(arcDamage);
            spark.setAreaRadius(1.0F);
            // Each spark is aimed along its circle angle with an upward component of 0.125,
            // passing 1.0 and 5.0 as the last two arguments.
            spark.m_6686_(Math.cos(angle), 0.125, Math.sin(angle), 1.0F, 5.0F);
            level.m_7967_(spark);
        }

        Lightning_Storm_Entity lightning = new Lightning_Storm_Entity(
                level,
                hitPosition.f_82479_,
                hitPosition.f_82480_,
                hitPosition.f_82481_,
                projectile.m_146908_(),
                -9,
                centralDamage,
                0.0F,
                shooter,
                3.0F
        );
        level.m_7967_(lightning);

        // The screen shake and particle are centred on the same hit position as the sparks and
        // storm.
        ScreenShake_Entity.ScreenShake(level, hitPosition, 25.0f, 0.03f, 0, 20);
        level.m_8767_(ModParticle.LIGHTNING_EXPLODE.get(), hitPosition.f_82479_, hitPosition.f_82480_, hitPosition.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);

        LOGGER.debug("Storm essence triggered: projectile={}, shooter={}, centralDamage={}, arcDamage={}",
                projectile.m_19879_(),
                shooter.m_19879_(),
                centralDamage,
            arcDamage);
    }
}
