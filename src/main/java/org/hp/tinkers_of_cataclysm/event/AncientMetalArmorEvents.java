/*
 * Keeps ModEffect.EFFECTCURSE_OF_DESERT off any living entity that wears the ancient metal armor
 * modifier on at least one of head, chest, legs or feet. It works on two paths. onEffectApplicable
 * denies the effect as it is being applied, and onLivingTick strips an instance that is already
 * present, such as one gained before the armor was put on. Both paths use hasAncientMetalArmor,
 * which ORs the four slot checks, so one piece is enough.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.init.ModEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AncientMetalArmorEvents {
    private AncientMetalArmorEvents() {}

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        MobEffectInstance instance = event.getEffectInstance();
        // A DENY result makes Forge refuse the effect. Other effects, and entities without the
        // modifier, leave the result untouched.
        if (instance.m_19544_() == ModEffect.EFFECTCURSE_OF_DESERT.get() && hasAncientMetalArmor(event.getEntity())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Ticks on levels where m_5776_ is true return here, so removal happens only on the other
        // levels.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (entity.m_21023_(ModEffect.EFFECTCURSE_OF_DESERT.get()) && hasAncientMetalArmor(entity)) {
            entity.m_21195_(ModEffect.EFFECTCURSE_OF_DESERT.get());
        }
    }

    private static boolean hasAncientMetalArmor(LivingEntity entity) {
        return getModifierLevel(entity.m_6844_(EquipmentSlot.HEAD)) > 0
                || getModifierLevel(entity.m_6844_(EquipmentSlot.CHEST)) > 0
                || getModifierLevel(entity.m_6844_(EquipmentSlot.LEGS)) > 0
                || getModifierLevel(entity.m_6844_(EquipmentSlot.FEET)) > 0;
    }

    private static int getModifierLevel(ItemStack stack) {
        // Items that are not IModifiable return 0 before ToolStack.from is reached, so plain armor
        // never counts.
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return 0;
        }
        return ToolStack.from(stack).getModifierLevel(Tinkers_of_cataclysm.ANCIENT_METAL_ARMOR_MODIFIER);
    }
}
