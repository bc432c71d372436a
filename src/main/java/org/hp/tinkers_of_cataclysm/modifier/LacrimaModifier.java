/*
 * After each melee hit, spawns a LightningBolt at the target's position and then deals extra
 * damage directly. The extra damage scales with the attacker's f_22281_ attribute. Nothing happens
 * if the target is missing or the bolt cannot be created.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class LacrimaModifier extends Modifier implements MeleeHitModifierHook {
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
        if (target == null || target.m_213877_()) {
            return;
        }

        Level level = attacker.m_9236_();
        LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
        // If m_20615_ returns null, both the bolt and the extra damage are skipped.
        if (lightning == null) {
            return;
        }

        lightning.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // The bolt is created with m_20874_(true) before it is added to the level.
        lightning.m_20874_(true);
        level.m_7967_(lightning);

        // Extra damage is 3 plus a fifth of the attribute value. For example, an attribute of 10
        // gives 3 + 2 = 5.
        float thunderDamage = 3.0f + (float) (attacker.m_21133_(Attributes.f_22281_) * 0.20D);
        // The melee hit has just made the target immune; clear that so the thunder damage lands.
        target.f_19802_ = 0;
        target.m_6469_(target.m_269291_().m_269548_(), thunderDamage);
    }
}
