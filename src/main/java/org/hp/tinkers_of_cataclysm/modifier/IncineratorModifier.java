/*
 * Turns a tool into a charged attack. A right click on an unbroken tool starts a long use.
 * Releasing it after at least CHARGE_TICKS of holding spawns a line of Flame_Strike_Entity objects
 * ahead of the player. Held time is always computed as getUseDuration minus timeLeft, so
 * onUsingTick and onStoppedUsing measure the charge the same way. spawnFlameStrike places each
 * strike by scanning downward for a supporting block. The cooldown, screen shake and sound follow
 * only if at least one strike was added to the level.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class IncineratorModifier extends NoLevelsModifier implements GeneralInteractionModifierHook {
    /**
     * The held-tick threshold. onUsingTick plays its sound exactly when the hold reaches it, and
     * onStoppedUsing ignores any release that comes earlier.
     */
    private static final int CHARGE_TICKS = 60;
    private static final int STRIKE_COUNT = 10;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player, InteractionHand hand, InteractionSource source) {
        if (source == InteractionSource.RIGHT_CLICK && !tool.isBroken()) {
            // Starting the use here is what lets the later tick and release callbacks run. A
            // broken tool, or any other source, returns PASS instead.
            GeneralInteractionModifierHook.startUsing(tool, modifier.getId(), player, hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
        // This value only needs to exceed any practical hold, since the code only uses its
        // difference from timeLeft. For example, a timeLeft of 71940 means 60 ticks held.
        return 72_000;
    }

    @Override
    public UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
        return UseAnim.BOW;
    }

    @Override
    public void onUsingTick(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
        // Equality rather than >= makes the sound play once, on the single tick where the charge
        // completes.
        if (!entity.m_9236_().f_46443_ && getUseDuration(tool, modifier) - timeLeft == CHARGE_TICKS) {
            entity.m_5496_(ModSounds.FLAME_BURST.get(), 1f, 1f);
        }
    }

    @Override
    public void onStoppedUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
        // A release under 60 held ticks, or by a non-Player, does nothing and sets no cooldown.
        if (!(entity instanceof Player player) || entity.m_9236_().f_46443_ || getUseDuration(tool, modifier) - timeLeft < CHARGE_TICKS) {
            return;
        }

        Level level = entity.m_9236_();
        double headY = player.m_20186_() + 1.0;
        // This lower bound is two below the floored m_20186_ value; spawnFlameStrike stops
        // scanning below it.
        int minY = Mth.m_14107_(player.m_20186_()) - 2;
        // Adding 90 degrees to m_146908_ gives the angle whose cosine and sine become the X and Z
        // offsets of every strike in the line.
        float yawRadians = (float) Math.toRadians(90.0f + player.m_146908_());
        boolean hasSucceeded = false;

        for (int index = 0; index < STRIKE_COUNT; index++) {
            // Strikes sit 2.25 units apart, from 2.25 to 22.5 over the ten indices. The wait grows
            // by 1.5 ticks and is truncated, so index 3 waits 4 ticks and index 9 waits 13.
            double distance = 2.25 * (index + 1);
            int wait = (int) (1.5f * index);
            if (spawnFlameStrike(player.m_20185_() + Mth.m_14089_(yawRadians) * distance,
                player.m_20189_() + Mth.m_14031_(yawRadians) * distance,
                minY,
                headY,
                yawRadians,
                40,
                wait,
                wait,
                level,
                1.0f,
                player)) {
                hasSucceeded = true;
            }
        }

        // One successful spawn is enough to trigger the cooldown and effects. If every strike
        // fails, no cooldown is applied.
        if (hasSucceeded) {
            // The cooldown length is read from CMCommonConfig.Incinerator on each release and
            // applied to the item returned by m_21211_().m_41720_().
            player.m_36335_().m_41524_(player.m_21211_().m_41720_(), CMCommonConfig.Incinerator.cooldown);
            ScreenShake_Entity.ScreenShake(level, player.m_20182_(), 30.0f, 0.15f, 0, 30);
            player.m_5496_(ModSounds.SWORD_STOMP.get(), 1f, 1f);
        }
    }

    /**
     * Walks down from maxY until the block below passes the m_60783_ check facing UP, then spawns
     * the strike on that position. Returns false when the scan passes below minY without a match,
     * or when m_7967_ returns false.
     */
    private static boolean spawnFlameStrike(double x, double z, double minY, double maxY, float rotation, int duration, int wait, int delay, Level level, float radius, @Nullable LivingEntity owner) {
        BlockPos blockPos = BlockPos.m_274561_(x, maxY, z);
        boolean foundSurface = false;
        double collisionHeight = 0.0;

        // As a do-while, this checks the starting position before the first step down, then stops
        // once Y falls below minY.
        do {
            BlockPos below = blockPos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            if (belowState.m_60783_(level, below, Direction.UP)) {
                // When the found position itself holds a block, the strike is raised by that
                // block's collision shape height (m_83297_ on the Y axis). Otherwise it spawns at
                // the position's integer Y.
                if (!level.m_46859_(blockPos)) {
                    VoxelShape shape = level.m_8055_(blockPos).m_60812_(level, blockPos);
                    if (!shape.m_83281_()) {
                        collisionHeight = shape.m_83297_(Direction.Axis.Y);
                    }
                }
                foundSurface = true;
                break;
            }
        } while ((blockPos = blockPos.m_7495_()).m_123342_() >= minY);

        if (!foundSurface) {
            return false;
        }

        Flame_Strike_Entity flameStrike = new Flame_Strike_Entity(level, x, blockPos.m_123342_() + collisionHeight, z, rotation, duration, wait, delay, radius, 6.0f, 2.0f, false, owner);
        return level.m_7967_(flameStrike);
    }
}
