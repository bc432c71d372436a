/*
 * When a projectile carrying this modifier hits an entity or a block on the server, spawns 17
 * Cataclysm void shards at the hit point, owned by the shooter. spawnVoidScatter builds the
 * directions with createShootVectors and turns them toward the hit face with transformVector;
 * entity hits always use UP. Each shard's persistent data is stamped with 30% of the arrow's base
 * damage under SHARD_DAMAGE_KEY. Only AbstractArrow projectiles with a non-null shooter produce
 * shards.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.projectile.Void_Shard_Entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

public class VoidJawModifier extends Modifier implements ProjectileHitModifierHook {

    /**
     * Float stored on every shard; any code reading a shard's damage must use this exact key.
     */
    public static final String SHARD_DAMAGE_KEY = "tinkers_of_cataclysm_void_jaw_damage";
    private static final int SHARD_COUNT = 17;
    private static final double SHARD_SPEED = 0.35D;
    /**
     * For example, an arrow with base damage 2.0 gives each shard 0.6.
     */
    private static final double DAMAGE_MULTIPLIER = 0.3D;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public boolean onProjectileHitEntity(
            ModifierNBT modifiers,
            ModDataNBT persistentData,
            ModifierEntry modifier,
            Projectile projectile,
            EntityHitResult hit,
            LivingEntity attacker,
            LivingEntity target,
            boolean notBlocked
    ) {
        // Passes the hit entity so the shards ignore it. Returning false does not cancel the hit's
        // normal handling.
        spawnVoidScatter(projectile, hit.m_82450_(), Direction.UP, hit.m_82443_(), attacker);
        return false;
    }

    @Override
    public void onProjectileHitBlock(
            ModifierNBT modifiers,
            ModDataNBT persistentData,
            ModifierEntry modifier,
            Projectile projectile,
            BlockHitResult hit,
            LivingEntity shooter
    ) {
        // Block hits aim the scatter out of the struck face and pass no entity to ignore.
        spawnVoidScatter(projectile, hit.m_82450_(), hit.m_82434_(), null, shooter);
    }

    /**
     * 在命中点附近生成虚空碎片。
     *
     * @param projectile 原始箭矢
     * @param hitPosition 命中中心
     * @param direction 命中方向
     * @param ignoreEntity 碎片需要忽略的实体
     * @param shooter 发射者
     */
    private static void spawnVoidScatter(
            Projectile projectile,
            Vec3 hitPosition,
            Direction direction,
            Entity ignoreEntity,
            LivingEntity shooter
    ) {
        // Non-arrow projectiles and client-side levels do nothing, and a null shooter stops the
        // scatter because each shard is owned by the shooter.
        if (!(projectile instanceof AbstractArrow arrow) || shooter == null || projectile.m_9236_().f_46443_) {
            return;
        }

        // The cast holds because the client-side check above has already returned.
        ServerLevel level = (ServerLevel) projectile.m_9236_();
        float shardDamage = (float) (arrow.m_36789_() * DAMAGE_MULTIPLIER);
        for (Vec3 baseVector : createShootVectors(RandomSource.m_216327_())) {
            // Scaling before transforming works because the transform only permutes and negates
            // components. Each shard's speed is therefore its base vector's length times 0.35.
            Vec3 vector = transformVector(baseVector.m_82490_(SHARD_SPEED), direction);
            // The spawn offset equals the velocity vector plus 0.25 upward, so each shard starts
            // slightly off the hit point in its own direction.
            Void_Shard_Entity shard = new Void_Shard_Entity(
                    level,
                    shooter,
                    hitPosition.f_82479_ + vector.f_82479_,
                    hitPosition.f_82480_ + vector.f_82480_ + 0.25D,
                    hitPosition.f_82481_ + vector.f_82481_,
                    vector,
                    ignoreEntity
            );
            shard.getPersistentData().m_128350_(SHARD_DAMAGE_KEY, shardDamage);
            level.m_7967_(shard);
        }
    }

    /**
     * 创建斐波那契球面方向。
     *
     * @param random 随机源
     * @return 17 个散射方向
     */
    private static List<Vec3> createShootVectors(RandomSource random) {
        List<Vec3> vectors = new ArrayList<>(SHARD_COUNT);
        final float goldenRatioPhi = (float) ((1.0D + Math.sqrt(5.0D)) / 2.0D);
        // With epsilon at 0 both jitter terms add nothing, although they still draw from the
        // random source.
        final float epsilon = 0F;
        // Caps the polar angle at acos(1 - 0.8), about 78.5 degrees, which index 17 reaches with
        // fraction 1. Every base vector therefore keeps a positive Y, the outward axis.
        final double range = 0.8D;

        for (int index = 1; index <= SHARD_COUNT; index++) {
            float fraction = index / (float) SHARD_COUNT;
            float polar = (random.m_188501_() - 0.5F) * epsilon
                    + (float) Math.acos(1.0D - range * fraction);
            float azimuth = (random.m_188501_() - 0.5F) * epsilon
                    + (float) (2.0D * Math.PI * random.m_188501_() + goldenRatioPhi * index);
            double x = Math.sin(polar) * Math.cos(azimuth);
            double y = Math.cos(polar);
            double z = Math.sin(polar) * Math.sin(azimuth);
            Vec3 vector = new Vec3(x, y, z);
            if (index == 1) {
                // The vector nearest the pole is added to straight up and halved, pulling one
                // shard close to the outward axis. Its length comes out near 0.99 instead of 1.
                vector = vector.m_82520_(0D, 1D, 0D).m_82490_(0.5D);
            }
            vectors.add(vector);
        }
        return vectors;
    }

    /**
     * 根据命中面方向变换基准散射方向。
     *
     * @param vector 上方向基准散射方向
     * @param direction 命中面方向
     * @return 变换后的世界方向
     */
    private static Vec3 transformVector(Vec3 vector, Direction direction) {
        // The base vectors point around +Y, so UP keeps them and DOWN flips them to -Y; side faces
        // swap axes to aim along that face's axis.
        return switch (direction) {
            case UP -> vector;
            case DOWN -> vector.m_82542_(1.0D, -1.0D, 1.0D);
            // For example, base (0, 1, 0) becomes (0, 0, -1) under NORTH, pointing out of the
            // north face.
            case NORTH -> new Vec3(vector.f_82481_, vector.f_82479_, -vector.f_82480_);
            case SOUTH -> new Vec3(vector.f_82481_, vector.f_82479_, vector.f_82480_);
            case WEST -> new Vec3(-vector.f_82480_, vector.f_82481_, vector.f_82479_);
            case EAST -> new Vec3(vector.f_82480_, vector.f_82481_, vector.f_82479_);
        };
    }
}
