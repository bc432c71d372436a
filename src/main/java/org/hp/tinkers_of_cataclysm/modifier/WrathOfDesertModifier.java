package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.projectile.Cursed_Sandstorm_Entity;

import java.util.List;
import java.util.Optional;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

/**
 * Each primary bow shot also looses {@value #PROJECTILE_COUNT} cursed sandstorm orbs
 * in the shooter's look direction (yaw ± {@value #SPREAD_ANGLE}°).
 *
 * <p>The orbs are spawned from the bow's PROJECTILE_LAUNCH hook. When the shooter is looking at a
 * living entity within {@value #TARGET_RANGE} blocks that is not allied with them, that entity is
 * passed to the orbs as their target.
 */
public class WrathOfDesertModifier extends Modifier implements ProjectileLaunchModifierHook {

    /** Number of orbs fired per shot. */
    private static final int PROJECTILE_COUNT = 3;

    /** Yaw offset between the three orbs, in degrees. */
    private static final float SPREAD_ANGLE = 15F;

    /** Maximum distance at which a looked-at entity counts as a target. */
    private static final double TARGET_RANGE = 40D;

    /** Ticks passed to the orb's set-up delay. */
    private static final int SETUP_TICKS = 15;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_LAUNCH);
    }

    @Override
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier, LivingEntity shooter, Projectile projectile, @Nullable AbstractArrow arrow, ModDataNBT persistentData, boolean primary) {
        // only the main shot, only on the server, only for bows
        if (projectile.m_9236_().f_46443_ || arrow == null || !primary || !tool.hasTag(TinkerTags.Items.BOWS)) {
            return;
        }
        Level level = projectile.m_9236_();

        // the orb's target: whatever the shooter is looking at, nulled if it's allied with them
        LivingEntity target = findLookTarget(level, shooter);
        // An allied target is dropped so the orbs get no target rather than one on the shooter's
        // side.
        if (target != null && target.m_7307_(shooter)) {
            target = null;
        }

        // Degrees to radians. Positive pitch means looking down, so the y component of -sin(pitch)
        // points the orb downward too.
        float pitch = shooter.m_146909_() * ((float) Math.PI / 180F);
        float damage = (float) CMCommonConfig.WrathOfTheDesert.damage;

        for (int i = 0; i < PROJECTILE_COUNT; i++) {
            // With (i - 1), three orbs get yaw offsets of -15°, 0° and +15°, so the middle orb
            // follows the look direction exactly.
            float yaw = shooter.m_146908_() + (i - 1) * SPREAD_ANGLE;
            float yawRad = yaw * ((float) Math.PI / 180F);

            // direction from the spread yaw and the shooter's pitch; spawn offset is horizontal only
            double x = -Mth.m_14031_(yawRad) * Mth.m_14089_(pitch);
            double y = -Mth.m_14031_(pitch);
            double z = Mth.m_14089_(yawRad) * Mth.m_14089_(pitch);
            // The spawn offset is a horizontal unit vector along the spread yaw, putting each orb
            // one block out from the shooter whatever the pitch.
            double ox = -Mth.m_14031_(yawRad);
            double oz = Mth.m_14089_(yawRad);

            Cursed_Sandstorm_Entity orb = new Cursed_Sandstorm_Entity(shooter, x, y, z, level, damage, target);
            // Orbs start half a block below eye height, one block out along their own yaw.
            orb.m_6034_(shooter.m_20185_() + ox, shooter.m_20188_() - 0.5D, shooter.m_20189_() + oz);
            orb.setUp(SETUP_TICKS);
            level.m_7967_(orb);
        }

        // launch sound
        level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_11687_, shooter.m_5720_(), 1F, 1.2F + level.m_213780_().m_188501_() * 0.4F);
    }

    /**
     * Finds the living entity the shooter is looking at, within {@link #TARGET_RANGE} blocks:
     * a ray from the eyes along the look vector is tested against every living entity in the
     * swept search box (expanded by 2), using each entity's box inflated by 1, keeping the closest hit.
     */
    @Nullable
    private static LivingEntity findLookTarget(Level level, LivingEntity shooter) {
        Vec3 from = shooter.m_146892_();
        Vec3 look = shooter.m_20252_(1F);
        Vec3 to = from.m_82520_(look.f_82479_ * TARGET_RANGE, look.f_82480_ * TARGET_RANGE, look.f_82481_ * TARGET_RANGE);

        // The shooter's box is stretched along the whole look ray and then grown by 2. This
        // fetches entities whose inflated boxes may touch the ray.
        AABB search = shooter.m_20191_().m_82363_(look.f_82479_ * TARGET_RANGE, look.f_82480_ * TARGET_RANGE, look.f_82481_ * TARGET_RANGE)
                .m_82400_(2D);
        List<Entity> entities = level.m_45933_(shooter, search);

        LivingEntity result = null;
        double best = Double.POSITIVE_INFINITY;
        for (Entity entity : entities) {
            if (!(entity instanceof LivingEntity living)) {
                continue;
            }
            // Inflating by 1 lets a ray that passes just beside an entity still count as a hit.
            AABB aabb = living.m_20191_().m_82400_(1D);
            Optional<Vec3> hit = aabb.m_82371_(from, to);
            // A ray starting inside a box gets no usable clip point, so this case is checked
            // first. Because of the best > 0 test, only the first enclosing entity found is kept.
            if (aabb.m_82390_(from)) {
                // eyes inside the box: counts as distance zero
                if (best > 0D) {
                    best = 0D;
                    result = living;
                }
            } else if (hit.isPresent()) {
                // The distance runs from the eyes to the entry point on the inflated box, not to
                // the entity's centre.
                double dist = from.m_82554_(hit.get());
                if (dist < best) {
                    best = dist;
                    result = living;
                }
            }
        }
        return result;
    }
}
