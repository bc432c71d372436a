/*
 * Releases a damaging shockwave around the wielder on a critical melee hit, or at the impact point
 * when an arrow or thrown tool carrying the modifier hits. Both paths add the modifier level
 * summed over the four worn armor slots to the weapon's level, then pass the total to
 * triggerFinalEffect. That method plays a sound, a screen shake and a ring particle at the center,
 * then damages every other living entity in the search box. The melee path stores a per-attacker
 * game-time stamp in persistent data, so at most one melee shockwave fires per tick; projectile
 * hits have no such limit.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.client.particle.Options.RingParticleOptions;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.tools.entity.ThrownTool;

// 魔法：黑钢，触发；威力：0.3 * 攻击力 * 总修饰符等级（远程减半）；冷却：——
// 条件：近战暴击，或箭/投掷工具命中。
public class BlackSteelModifier extends Modifier implements MeleeHitModifierHook, ProjectileHitModifierHook {

    /**
     * Damage is m_21133_(Attributes.f_22281_) * 0.3 * finalLevel, halved for ranged hits; for
     * example, 8 attack with weapon level 1 and armor levels totalling 2 gives 8 * 0.3 * 3 = 7.2
     * in melee and 3.6 ranged.
     */
    private static final float DAMAGE_PER_LEVEL = 0.3F;
    private static final float RANGED_DAMAGE_MULTIPLIER = 0.5F;
    /**
     * Used to grow a zero-size box at the center into the target search area.
     */
    private static final double EFFECT_RADIUS = 6.0D;
    /**
     * The stored value is the m_46467_() time of the attacker's last melee trigger.
     */
    private static final String LAST_MELEE_TRIGGER_KEY = "tinkers_of_cataclysm_black_steel_last_melee_trigger";

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damage) {
        LivingEntity attacker = context.getAttacker();
        // Only critical hits proceed, and only when the attacker's m_9236_() lacks f_46443_.
        if (attacker.m_9236_().f_46443_ || !context.isCritical()) {
            return;
        }
        // 同一 tick 内最多触发一次
        if (alreadyTriggeredThisTick(attacker)) {
            return;
        }
        // The center is the attacker's own m_20182_(), so the melee wave surrounds the wielder
        // rather than the target.
        int finalLevel = modifier.getLevel() + getBlackSteelArmorLevel(attacker);
        triggerFinalEffect(attacker, attacker.m_20182_(), finalLevel, false);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData,
                                         ModifierEntry modifier, Projectile projectile,
                                         EntityHitResult hitResult, LivingEntity shooter,
                                         LivingEntity target, boolean notBlocked) {
        // The weapon level comes from the projectile's modifier entry, not from a tool view.
        triggerProjectileEffect(projectile, hitResult.m_82450_(), shooter, modifier.getLevel());
        return false;
    }

    @Override
    public void onProjectileHitBlock(ModifierNBT modifiers, ModDataNBT persistentData,
                                     ModifierEntry modifier, Projectile projectile,
                                     BlockHitResult hitResult, LivingEntity shooter) {
        triggerProjectileEffect(projectile, hitResult.m_82450_(), shooter, modifier.getLevel());
    }

    private static void triggerProjectileEffect(Projectile projectile, Vec3 hitPosition,
                                                LivingEntity shooter, int weaponLevel) {
        // Only arrows and thrown tools qualify; any other projectile returns before the shooter is
        // checked.
        if (!(projectile instanceof AbstractArrow) && !(projectile instanceof ThrownTool)) {
            return;
        }
        if (shooter == null || projectile.m_9236_().f_46443_) {
            return;
        }
        int finalLevel = weaponLevel + getBlackSteelArmorLevel(shooter);
        triggerFinalEffect(shooter, hitPosition, finalLevel, true);
    }

    private static void triggerFinalEffect(LivingEntity attacker, Vec3 center, int finalLevel, boolean ranged) {
        // A total level of 0 or below does nothing. The f_46443_ check is repeated because both
        // paths funnel into this method.
        if (finalLevel <= 0 || attacker.m_9236_().f_46443_) {
            return;
        }
        Level level = attacker.m_9236_();
        float damage = (float) (attacker.m_21133_(Attributes.f_22281_)
                * DAMAGE_PER_LEVEL * finalLevel * (ranged ? RANGED_DAMAGE_MULTIPLIER : 1.0F));

        // Sound pitch is 0.8 plus 0.4 times a random value from the attacker's m_217043_() source.
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_,
                SoundSource.PLAYERS, 1.5F, 0.8F + attacker.m_217043_().m_188501_() * 0.4F);
        ScreenShake_Entity.ScreenShake(level, center, 30F, 0.1F, 0, 30);
        spawnRing(level, center);

        AABB hitbox = new AABB(center, center).m_82400_(EFFECT_RADIUS);
        // Every other living entity in the box that passes m_6084_() is hit; unlike the witherite
        // volley, no m_7307_ filter is applied.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, hitbox,
                target -> target != attacker && target.m_6084_());
        for (LivingEntity target : targets) {
            // Each target takes the same damage, from a source built for the attacker through
            // m_269333_.
            target.m_6469_(level.m_269111_().m_269333_(attacker), damage);
        }
    }

    /**
     * Sums armor over four slots, so one piece at level 2 plus one at level 1 adds 3 to the weapon
     * level.
     */
    private static int getBlackSteelArmorLevel(LivingEntity entity) {
        int totalLevel = 0;
        totalLevel += getBlackSteelLevel(entity.m_6844_(EquipmentSlot.HEAD));
        totalLevel += getBlackSteelLevel(entity.m_6844_(EquipmentSlot.CHEST));
        totalLevel += getBlackSteelLevel(entity.m_6844_(EquipmentSlot.LEGS));
        totalLevel += getBlackSteelLevel(entity.m_6844_(EquipmentSlot.FEET));
        return totalLevel;
    }

    private static int getBlackSteelLevel(ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return 0;
        }
        return ToolStack.from(stack).getModifierLevel(Tinkers_of_cataclysm.BLACK_STEEL_MODIFIER);
    }

    /**
     * 同一游戏 tick 内只触发一次近战黑钢效果，无论有多少把工具拥有此修饰符。
     */
    private static boolean alreadyTriggeredThisTick(LivingEntity attacker) {
        // For example, the first call at time 1000 stores 1000 and returns false; a second call in
        // that same tick finds 1000 and returns true; a call at 1001 stores 1001 and returns
        // false.
        long gameTime = attacker.m_9236_().m_46467_();
        long lastTrigger = attacker.getPersistentData().m_128454_(LAST_MELEE_TRIGGER_KEY);
        if (lastTrigger == gameTime) {
            return true;
        }
        attacker.getPersistentData().m_128356_(LAST_MELEE_TRIGGER_KEY, gameTime);
        return false;
    }

    private static void spawnRing(Level level, Vec3 pos) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // 环形粒子效果
        RingParticleOptions ringParticle = new RingParticleOptions(
                0.0F, (float) (Math.PI / 2),
                30, 86, 236, 204,
                1.0F, 85.0F, false, 0);
        // Spawns one ring particle, lifted 0.03 above the center.
        serverLevel.m_8767_(ringParticle, pos.f_82479_, pos.f_82480_ + 0.03D, pos.f_82481_, 1, 0, 0, 0, 0);
    }
}
