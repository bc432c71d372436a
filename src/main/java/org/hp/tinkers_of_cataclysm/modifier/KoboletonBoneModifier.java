/*
 * After each melee hit, there is a 30 percent chance to empty the target's m_21205_ hand slot and
 * drop a copy of what it held.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class KoboletonBoneModifier extends NoLevelsModifier implements MeleeHitModifierHook {
    private static final float DISARM_CHANCE = 0.3f;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damage) {
        LivingEntity attacker = context.getAttacker();
        if (attacker.m_9236_().f_46443_) {
            return;
        }

        LivingEntity target = context.getLivingTarget();
        // Targets that are null, fail m_213877_, or already hold an empty stack are skipped, so
        // nothing is dropped from an empty hand.
        if (target == null || target.m_213877_() || target.m_21205_().m_41619_()) {
            return;
        }

        // The attack proceeds only when the random draw is below 0.3. For example, 0.25 disarms
        // and 0.31 does not.
        if (attacker.m_217043_().m_188501_() >= DISARM_CHANCE) {
            return;
        }

        // The copy is taken before the slot is set to the empty stack, so the dropped item keeps
        // the original contents.
        ItemStack dropped = target.m_21205_().m_41777_();
        target.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        target.m_5552_(dropped, 0.1f);
    }
}
