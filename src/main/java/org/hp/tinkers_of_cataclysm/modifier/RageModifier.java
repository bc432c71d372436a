/*
 * Builds a stacking melee bonus whose count lives in the tool's persistent data. Each hit adds a
 * stack, up to 10. Each stack adds one percent damage per modifier level. An inventory-tick timer
 * removes one stack every 60 ticks. getMeleeDamage reads the stored count plus one, so the hit
 * being calculated already counts the stack afterMeleeHit will store once it lands.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public class RageModifier extends Modifier implements MeleeDamageModifierHook, MeleeHitModifierHook, InventoryTickModifierHook {
    /**
     * This cap is applied both when reading and when writing, so the multiplier never uses more
     * than 10 stacks.
     */
    private static final int MAX_RAGE_STACKS = 10;
    private static final int RAGE_DECAY_TICKS = 60;
    private static final ResourceLocation RAGE_STACKS = new ResourceLocation(Tinkers_of_cataclysm.MODID, "rage_stacks");
    private static final ResourceLocation RAGE_DECAY_TIMER = new ResourceLocation(Tinkers_of_cataclysm.MODID, "rage_decay_timer");

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.MELEE_DAMAGE, ModifierHooks.MELEE_HIT, ModifierHooks.INVENTORY_TICK);
    }

    @Override
    public float getMeleeDamage(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float baseDamage, float damage) {
        // Counts the pending stack. For example, 4 stored stacks at level 2 give 5 × 2 × 0.01, a
        // 10 percent bonus. With 10 stored, the count stays at 10.
        int rageStacks = Math.min(MAX_RAGE_STACKS, getRageStacks(tool) + 1);
        float bonusMultiplier = 1.0f + rageStacks * modifier.getLevel() * 0.01f;
        return damage * bonusMultiplier;
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damage) {
        if (!context.getAttacker().m_9236_().f_46443_) {
            ModDataNBT data = tool.getPersistentData();
            // Only this hook writes the stack count upward. The damage calculation above reads it
            // but never stores anything.
            data.putInt(RAGE_STACKS, Math.min(MAX_RAGE_STACKS, getRageStacks(tool) + 1));
        }
    }

    @Override
    public void onInventoryTick(IToolStackView tool, ModifierEntry modifier, Level level, LivingEntity entity, int itemSlot, boolean isSelected, boolean isCorrectSlot, ItemStack stack) {
        if (level.f_46443_) {
            return;
        }

        ModDataNBT data = tool.getPersistentData();
        int rageStacks = getRageStacks(tool);
        // With no stacks, both keys are removed, so an idle tool carries no leftover rage data.
        if (rageStacks <= 0) {
            data.remove(RAGE_STACKS);
            data.remove(RAGE_DECAY_TIMER);
            return;
        }

        // The timer counts ticks and is clamped at 0 before incrementing. On reaching 60 it resets
        // and one stack is lost. Hits never reset it, so a full 10 stacks drain in 600 ticks
        // without further attacks.
        int decayTimer = Math.max(0, data.getInt(RAGE_DECAY_TIMER)) + 1;
        if (decayTimer >= RAGE_DECAY_TICKS) {
            rageStacks--;
            decayTimer = 0;
        }

        if (rageStacks <= 0) {
            data.remove(RAGE_STACKS);
            data.remove(RAGE_DECAY_TIMER);
        } else {
            data.putInt(RAGE_STACKS, Math.min(MAX_RAGE_STACKS, rageStacks));
            data.putInt(RAGE_DECAY_TIMER, decayTimer);
        }
    }

    private static int getRageStacks(IToolStackView tool) {
        // Clamps the stored integer into 0 to 10, so an out-of-range value cannot push the
        // multiplier past its limits.
        return Math.max(0, Math.min(MAX_RAGE_STACKS, tool.getPersistentData().getInt(RAGE_STACKS)));
    }
}
