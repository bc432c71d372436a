/*
 * When a bow carrying this modifier launches an arrow, queues delayed ghost arrows through
 * CursiumBowEvents.queueGhostArrow, one per modifier level. Each queued entry receives the tool,
 * the shooter, the projectile, the arrow and its own delay.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;

import org.hp.tinkers_of_cataclysm.event.CursiumBowEvents;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

// 每级在射出箭后追加一支幽灵箭，依次间隔 3 tick；仅限弓类工具
public class CursiumBowModifier extends Modifier implements ProjectileLaunchModifierHook {

    private static final int GHOST_ARROW_DELAY_TICKS = 3;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_LAUNCH);
    }

    @Override
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier,
                                   LivingEntity shooter, Projectile projectile,
                                   AbstractArrow arrow, ModDataNBT persistentData, boolean primary) {
        // Nothing is queued when no arrow accompanies the launch, or when the projectile's
        // m_9236_() has f_46443_ set.
        if (projectile.m_9236_().f_46443_ || arrow == null) {
            return;
        }
        // 仅限弓类工具
        if (!tool.hasTag(TinkerTags.Items.BOWS)) {
            return;
        }
        // 每一修饰符等级 = 一支幽灵箭，依次间隔 3 tick
        int ghostArrowCount = modifier.getLevel();
        for (int i = 0; i < ghostArrowCount; i++) {
            // Delays grow by 3 per arrow: level 3 queues arrows at 3, 6 and 9 ticks, and level 0
            // queues none.
            int delayTicks = GHOST_ARROW_DELAY_TICKS * (i + 1);
            CursiumBowEvents.queueGhostArrow(tool, shooter, projectile, arrow, delayTicks);
        }
    }
}
