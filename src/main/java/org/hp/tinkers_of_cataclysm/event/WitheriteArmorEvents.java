/*
 * Marks living entities that a wearer of the witherite armor modifier hurts or is hurt by, then
 * periodically fires projectiles at them. onLivingDamage writes a true boolean into each such
 * entity's persistent data, under MARKS_KEY and keyed by the string form of the wearer's
 * m_20148_() value. onServerTick checks every listed player in the END phase and calls
 * fireAtMarkedEnemies for players whose summed armor level is positive. fireAtMarkedEnemies
 * gathers nearby entities carrying that player's mark and spawns a missile or a laser at each one.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

// 魔法：凋零；威力：0.3 * ATK * 总修饰符等级；冷却：2秒
// 穿戴者攻击或被攻击时标记对方；每 2 秒向 32 格内的标记敌人发射凋零追踪弹（25%）或凋零激光。
@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WitheriteArmorEvents {

    /**
     * A player fires only on ticks where its own f_19797_ value is a multiple of 40, so each
     * player follows its own counter rather than a shared one.
     */
    private static final int FIRE_INTERVAL_TICKS = 40;
    /**
     * Passed to m_82400_ on the player's m_20191_() box to build the area searched for marked
     * targets.
     */
    private static final double SEARCH_RANGE = 32.0D;
    /**
     * Damage is m_21133_(Attributes.f_22281_) * 0.3 * total armor level; for example, 10 attack
     * with pieces at levels 1, 1 and 2 gives 10 * 0.3 * 4 = 12 per projectile.
     */
    private static final float DAMAGE_PER_LEVEL = 0.3F;
    /**
     * Used as the roll bound in fireAtMarkedEnemies, where only a roll of 0 picks a missile.
     */
    private static final int MISSILE_ROLL_BOUND = 4;

    /**
     * The compound under this key holds one entry per owner, so several players can mark the same
     * entity independently.
     */
    private static final String MARKS_KEY = "tinkers_of_cataclysm_witherite_marks";

    private WitheriteArmorEvents() {
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Returns early when the hurt entity's m_9236_() has f_46443_ set, or when the amount is
        // zero or negative, so no mark is written in those cases.
        if (event.getEntity().m_9236_().f_46443_ || event.getAmount() <= 0.0F) {
            return;
        }

        LivingEntity hurt = event.getEntity();
        DamageSource source = event.getSource();

        // 方式 1：玩家造成伤害 → 标记被击中者
        if (source.m_7639_() instanceof ServerPlayer player
                && player != hurt
                && getWitheriteArmorLevel(player) > 0) {
            // The two branches are not exclusive: when a wearer hits another wearer, the victim is
            // marked here for the attacker, and the attacker is marked below for the victim.
            markTarget(hurt, player);
        }
        // 方式 2：玩家受到伤害 → 标记攻击者
        if (hurt instanceof ServerPlayer player
                && source.m_7639_() instanceof LivingEntity attacker
                && attacker != player
                && getWitheriteArmorLevel(player) > 0) {
            markTarget(attacker, player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Without the phase check, each player would be checked twice per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.f_19797_ % FIRE_INTERVAL_TICKS != 0) {
                continue;
            }
            int armorLevel = getWitheriteArmorLevel(player);
            if (armorLevel <= 0) {
                continue;
            }
            fireAtMarkedEnemies(player, armorLevel);
        }
    }

    /**
     * Sums the modifier level over the four armor slots; for example, a helmet at level 2 and
     * boots at level 1 give 3, and empty slots add 0.
     */
    private static int getWitheriteArmorLevel(ServerPlayer player) {
        int totalLevel = 0;
        totalLevel += getModifierLevel(player.m_6844_(EquipmentSlot.HEAD));
        totalLevel += getModifierLevel(player.m_6844_(EquipmentSlot.CHEST));
        totalLevel += getModifierLevel(player.m_6844_(EquipmentSlot.LEGS));
        totalLevel += getModifierLevel(player.m_6844_(EquipmentSlot.FEET));
        return totalLevel;
    }

    private static int getModifierLevel(ItemStack stack) {
        // Empty stacks and non-IModifiable items contribute 0 before ToolStack.from is reached.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return 0;
        }
        return ToolStack.from(stack).getModifierLevel(Tinkers_of_cataclysm.WITHERITE_ARMOR_MODIFIER);
    }

    private static void markTarget(LivingEntity target, ServerPlayer owner) {
        if (target == owner || target.m_9236_().f_46443_) {
            return;
        }
        // Read-modify-write: this owner's entry is set to true and the compound is put back under
        // MARKS_KEY, so marking the same entity again for the same owner just rewrites true.
        CompoundTag markData = target.getPersistentData().m_128469_(MARKS_KEY);
        markData.m_128379_(owner.m_20148_().toString(), true);
        target.getPersistentData().m_128365_(MARKS_KEY, markData);
    }

    private static void fireAtMarkedEnemies(ServerPlayer player, int armorLevel) {
        ServerLevel level = player.m_284548_();
        String ownerKey = player.m_20148_().toString();
        // A candidate must not be the player, must pass m_6084_(), must fail
        // player.m_7307_(candidate) and must carry this player's mark.
        List<LivingEntity> targets = level.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(SEARCH_RANGE),
                candidate -> candidate != player && candidate.m_6084_()
                        && !player.m_7307_(candidate) && hasMark(candidate, ownerKey));

        // Computed once per volley, so every target in this pass gets the same damage.
        float damage = (float) (player.m_21133_(Attributes.f_22281_) * DAMAGE_PER_LEVEL * armorLevel);

        for (LivingEntity target : targets) {
            Vec3 direction = target.m_146892_().m_82546_(player.m_146892_());
            // A target whose m_146892_() offset from the player's is shorter than this threshold
            // is skipped, since no aim direction can be taken from it.
            if (direction.m_82556_() < Mth.m_144952_(0.001)) {
                continue;
            }
            // 25% 发射追踪弹，否则发射激光
            if (player.m_217043_().m_188503_(MISSILE_ROLL_BOUND) == 0) {
                spawnMissile(level, player, target, direction, damage);
            } else {
                spawnLaser(level, player, direction, damage);
            }
        }
    }

    private static boolean hasMark(LivingEntity target, String ownerKey) {
        CompoundTag markData = target.getPersistentData().m_128469_(MARKS_KEY);
        // Both m_128425_(ownerKey, 1) and m_128471_(ownerKey) must hold, so a missing entry counts
        // as unmarked, as does one failing either check.
        return markData.m_128425_(ownerKey, 1) && markData.m_128471_(ownerKey);
    }

    private static void spawnMissile(ServerLevel level, ServerPlayer player, LivingEntity target, Vec3 direction,
            float damage) {
        Wither_Homing_Missile_Entity missile = new Wither_Homing_Missile_Entity(player, direction, level, damage,
                target);
        // The missile is placed at the player's m_20185_(), m_20188_() and m_20189_() coordinates
        // before it is added to the level.
        missile.m_20343_(player.m_20185_(), player.m_20188_(), player.m_20189_());
        level.m_7967_(missile);
    }

    private static void spawnLaser(ServerLevel level, ServerPlayer player, Vec3 direction, float damage) {
        Laser_Beam_Entity laser = new Laser_Beam_Entity(player, direction, level, damage);
        // The factor 57.2957763671875 is 180/π, so the Mth.m_14136_ result of the z and x parts is
        // turned from radians into degrees before 90 is subtracted for the yaw.
        laser.m_146922_((float) (Mth.m_14136_(direction.f_82481_, direction.f_82479_) * 57.2957763671875D) - 90.0F);
        // Pitch uses the negated m_14136_ result of the y part and the horizontal length sqrt(x² +
        // z²), converted to degrees the same way.
        laser.m_146926_(
                (float) (-Mth.m_14136_(direction.f_82480_,
                        Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_))
                        * 57.2957763671875D));
        laser.m_20343_(player.m_20185_(), player.m_20188_(), player.m_20189_());
        level.m_7967_(laser);
    }
}
