/*
 * Forge handlers for the Ignitium armor modifiers, each reading one worn slot's modifier level
 * through getModifierLevel. Boots cancel StandOnFluidEvent for lava. Leggings answer a living
 * attacker by stacking Blazing Brand on it. A helmet gives its wearer's hits a chance to brand the
 * victim. No state is kept between events, and each random roll uses an entity's own random
 * source.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.lionfishapi.server.event.StandOnFluidEvent;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IgnitiumArmorEvents
{
    /**
     * MobEffectInstance durations count in ticks, so 60 here is three seconds at 20 ticks per
     * second.
     */
    private static final int HELMET_BRAND_DURATION = 60;
    /**
     * A helmet roll passes only when the attacker's random float is strictly below this value.
     */
    private static final float HELMET_BRAND_CHANCE = 0.1F;

    private IgnitiumArmorEvents()
    {
    }

    /**
     * Returns 0 instead of wrapping stacks whose item is not IModifiable, so callers can simply
     * compare the result with zero.
     */
    private static int getModifierLevel(ItemStack stack, ModifierId modifierId)
    {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable))
        {
            return 0;
        }
        return ToolStack.from(stack).getModifierLevel(modifierId);
    }

    @SubscribeEvent
    public static void onStandOnFluid(StandOnFluidEvent event)
    {
        LivingEntity entity = event.getEntity();
        ItemStack boots = entity.m_6844_(EquipmentSlot.FEET);

        // Still and flowing lava
        if (getModifierLevel(boots, Tinkers_of_cataclysm.IGNITIUM_BOOTS_MODIFIER) > 0
                && !entity.m_6144_()
                && (event.getFluidState().m_192917_(Fluids.f_76195_) || event.getFluidState().m_192917_(Fluids.f_76194_)))
        {
            // Cancels only for a wearer who fails the m_6144_ check and only for the two lava
            // fluids, so every other fluid keeps its default handling.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event)
    {
        LivingEntity wearer = event.getEntity();
        ItemStack leggings = wearer.m_6844_(EquipmentSlot.LEGS);

        // Any failing guard skips the response: leggings without the modifier, damage without a
        // living source entity, self-inflicted damage, or a random roll of 0.5 or more.
        if (getModifierLevel(leggings, Tinkers_of_cataclysm.IGNITIUM_LEGGINGS_MODIFIER) <= 0
                || !(event.getSource().m_7639_() instanceof LivingEntity attacker)
                || attacker == wearer
                || wearer.m_217043_().m_188501_() >= 0.5F)
        {
            return;
        }

        // An existing brand is removed and reapplied one amplifier higher. For example, amplifier
        // 2 becomes 3, and the clamp caps it at 4, so repeated hits settle at 4 with a fresh
        // 100-tick duration.
        MobEffectInstance current = attacker.m_21124_(ModEffect.EFFECTBLAZING_BRAND.get());
        int amplifier = 0;
        if (current != null)
        {
            amplifier = current.m_19564_() + 1;
            attacker.m_21195_(ModEffect.EFFECTBLAZING_BRAND.get());
        }
        amplifier = Mth.m_14045_(amplifier, 0, 4);
        attacker.m_7292_(new MobEffectInstance(ModEffect.EFFECTBLAZING_BRAND.get(), 100, amplifier, false, false, true));

        // m_20254_(5) is called only while m_6060_ returns false, so it is not reapplied on top of
        // an existing state.
        if (!attacker.m_6060_())
        {
            attacker.m_20254_(5);
        }
    }

    @SubscribeEvent
    public static void onHelmetAttack(LivingHurtEvent event)
    {
        // Returns early when the victim's level has the f_46443_ flag set, when the source entity
        // is not living, and when the attacker hurts itself.
        if (event.getEntity().m_9236_().f_46443_
                || !(event.getSource().m_7639_() instanceof LivingEntity attacker)
                || attacker == event.getEntity())
        {
            return;
        }

        ItemStack helmet = attacker.m_6844_(EquipmentSlot.HEAD);
        if (getModifierLevel(helmet, Tinkers_of_cataclysm.IGNITIUM_HELMET_MODIFIER) <= 0
                || attacker.m_217043_().m_188501_() >= HELMET_BRAND_CHANCE)
        {
            return;
        }

        // Unlike the leggings path, no existing amplifier is read, so this applies amplifier 0 for
        // HELMET_BRAND_DURATION ticks.
        event.getEntity().m_7292_(new MobEffectInstance(ModEffect.EFFECTBLAZING_BRAND.get(), HELMET_BRAND_DURATION, 0));
    }
}
