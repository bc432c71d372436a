/*
 * After each melee hit on a living target, applies EFFECTABYSSAL_CURSE for 100 ticks, with its
 * strength set by the modifier level.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.init.ModEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

// 魔法：无；威力：1级深渊诅咒，每级 +1级；冷却：无
public class AbyssalSacrificeModifier extends Modifier implements MeleeHitModifierHook {

    /**
     * Modifier levels above 5 still yield curse level 5.
     */
    private static final int MAX_LEVEL = 5;
    private static final int CURSE_DURATION_TICKS = 100;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier,
                              ToolAttackContext context, float damage) {
        LivingEntity target = context.getLivingTarget();
        // Skips the hit when the attacker's m_9236_() has f_46443_ set, when there is no living
        // target, or when the target fails m_6084_().
        if (context.getAttacker().m_9236_().f_46443_ || target == null || !target.m_6084_()) {
            return;
        }
        // 1级深渊诅咒，每级额外+1级，最大5级
        int curseLevel = Math.max(1, Math.min(MAX_LEVEL, modifier.getLevel()));
        target.m_7292_(new MobEffectInstance(ModEffect.EFFECTABYSSAL_CURSE.get(),
                CURSE_DURATION_TICKS, curseLevel - 1));
    }
}
