/*
 * Implements the Cursium armor abilities: two the player triggers and three passive ones.
 * handleAbility is the entry point for the helmet and boots actions, chosen by
 * CursiumArmorAbilityPacket's type constants. Each action checks its slot's modifier and the
 * m_36335_ state for the matching Cataclysm item before it acts. The passive parts are Forge
 * listeners: the chestplate can cancel a death, the leggings randomly cancel incoming attacks, and
 * the boots shrink fall distance. Every check reads one slot's Tinkers modifier level through
 * getModifierLevel.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModParticle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;
import org.hp.tinkers_of_cataclysm.network.CursiumArmorAbilityPacket;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CursiumArmorEvents {
    /**
     * Both values are in ticks, 10 * 20 = 200, and are passed to m_41524_ only after a successful
     * activation.
     */
    private static final int HELMET_COOLDOWN = 10 * 20;
    private static final int BOOTS_COOLDOWN = 10 * 20;
    private static final double HELMET_RANGE = 24.0D;
    /**
     * 8 * 20 = 160 ticks, the duration of the effect that each entity in range receives.
     */
    private static final int GLOWING_DURATION = 8 * 20;

    private CursiumArmorEvents() {
    }

    private static int getModifierLevel(ItemStack stack, ModifierId modifierId) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return 0;
        }
        return ToolStack.from(stack).getModifierLevel(modifierId);
    }

    /**
     * Ability type HELMET_ABILITY triggers the helmet and BOOTS_ABILITY triggers the boots. Any
     * other type is ignored.
     */
    public static void handleAbility(Player player, int abilityType) {
        if (abilityType == CursiumArmorAbilityPacket.HELMET_ABILITY) {
            activateHelmet(player);
        } else if (abilityType == CursiumArmorAbilityPacket.BOOTS_ABILITY) {
            activateBoots(player);
        }
    }

    private static void activateHelmet(Player player) {
        if (player.m_9236_().m_5776_()) {
            return;
        }
        if (getModifierLevel(player.m_6844_(EquipmentSlot.HEAD), Tinkers_of_cataclysm.CURSIUM_HELMET_MODIFIER) <= 0
                || player.m_36335_().m_41519_(ModItems.CURSIUM_HELMET.get())) {
            return;
        }
        boolean affected = false;
        // The search box is the player's m_20191_ grown through m_82400_ by HELMET_RANGE (24.0).
        // The predicate leaves out the player, so only other living entities receive the effect.
        for (LivingEntity living : player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(HELMET_RANGE), entity -> entity != player)) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, GLOWING_DURATION));
            affected = true;
        }
        // HELMET_COOLDOWN is set only when the loop touched someone, so activating with nobody in
        // range costs nothing and can be retried at once.
        if (affected) {
            player.m_36335_().m_41524_(ModItems.CURSIUM_HELMET.get(), HELMET_COOLDOWN);
        }
    }

    private static void activateBoots(Player player) {
        // Besides the level check, the boots refuse to act unless m_20096_ is true for the player.
        if (player.m_9236_().m_5776_() || !player.m_20096_()) {
            return;
        }
        if (getModifierLevel(player.m_6844_(EquipmentSlot.FEET), Tinkers_of_cataclysm.CURSIUM_BOOTS_MODIFIER) <= 0
                || player.m_36335_().m_41519_(ModItems.CURSIUM_BOOTS.get())) {
            return;
        }
        // The angle is yaw + 90 degrees, where (cos, sin) is the player's facing direction, so
        // (cos, sin) times 1.8 points the push along it.
        float dashPower = 1.8F;
        float yaw = (float) Math.toRadians(player.m_146908_() + 90.0F);
        // Worked case: if m_146908_ returns 0, the angle is 90 degrees, so with the cos/sin
        // pairing dx = 1.8 * 0 = 0 and dz = 1.8 * 1 = 1.8.
        double dx = dashPower * Mth.m_14089_(yaw);
        double dz = dashPower * Mth.m_14031_(yaw);
        Vec3 motion = player.m_20184_();
        // The horizontal push is added to the existing motion, but the vertical part is replaced
        // with a fixed 0.4 rather than added.
        player.m_20334_(motion.f_82479_ + dx, 0.4D, motion.f_82481_ + dz);
        player.f_19812_ = true;
        player.m_36335_().m_41524_(ModItems.CURSIUM_BOOTS.get(), BOOTS_COOLDOWN);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Deaths from sources in the f_268738_ damage-type tag go through untouched, so the
        // chestplate never saves against them.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }
        if (tryCursiumChestplateRebirth(event.getEntity())) {
            // Cancelling LivingDeathEvent keeps the entity alive. By this point
            // tryCursiumChestplateRebirth has already applied its effects.
            event.setCanceled(true);
        }
    }

    private static boolean tryCursiumChestplateRebirth(LivingEntity living) {
        ItemStack chestplate = living.m_6844_(EquipmentSlot.CHEST);
        // A ServerLevel is needed for the sound and particle calls. On any other level this
        // returns false and the death goes ahead.
        if (living.m_9236_().m_5776_() || !(living.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        if (getModifierLevel(chestplate, Tinkers_of_cataclysm.CURSIUM_CHESTPLATE_MODIFIER) <= 0) {
            return false;
        }
        // The rebirth is refused while either ghost effect is active. Because a rebirth applies
        // EFFECTGHOST_FORM for 100 ticks, a second lethal hit inside that window is not saved.
        if (living.m_21023_(ModEffect.EFFECTGHOST_SICKNESS.get()) || living.m_21023_(ModEffect.EFFECTGHOST_FORM.get())) {
            return false;
        }
        // Past the checks the method always returns true. It calls m_21153_ with 5.0F, plays a
        // sound, applies f_19606_ for 200 ticks and EFFECTGHOST_FORM for 100 ticks, and spawns one
        // CURSED_ALGIZ particle offset by 3.0 from m_20186_.
        living.m_21153_(5.0F);
        serverLevel.m_6263_(null, living.m_20185_(), living.m_20186_(), living.m_20189_(), SoundEvents.f_12513_, living.m_5720_(), 1.25F, 1.0F);
        living.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 0));
        living.m_7292_(new MobEffectInstance(ModEffect.EFFECTGHOST_FORM.get(), 100, 0, false, true, true));
        serverLevel.m_8767_(ModParticle.CURSED_ALGIZ.get(), living.m_20185_(), living.m_20186_() + 3.0D, living.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        return true;
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity living = event.getEntity();
        int level = getModifierLevel(living.m_6844_(EquipmentSlot.LEGS), Tinkers_of_cataclysm.CURSIUM_LEGGINGS_MODIFIER);
        if (level <= 0) {
            return;
        }
        // Sources in the f_268524_ tag get their own roll against 0.15F and return afterwards, so
        // they never also take the 0.08F roll below.
        if (event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
            if (living.m_217043_().m_188501_() < 0.15F) {
                event.setCanceled(true);
            }
            return;
        }
        // Other sources, except those tagged f_268738_, are cancelled when the roll falls under
        // 0.08F. The leggings level only gates this, so level 1 and level 3 give the same chances.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
            if (living.m_217043_().m_188501_() < 0.08F) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        LivingEntity living = event.getEntity();
        int level = getModifierLevel(living.m_6844_(EquipmentSlot.FEET), Tinkers_of_cataclysm.CURSIUM_BOOTS_MODIFIER);
        if (level > 0) {
            // The level only gates the reduction. The distance is always scaled by 0.3, so 10.0
            // becomes 3.0 before fall damage is worked out.
            event.setDistance(event.getDistance() * 0.3F);
        }
    }
}
