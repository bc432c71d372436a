/*
 * Right-clicking with an interactable tool, in the air or on a block, sends a fan of Cataclysm
 * void runes along the ground in front of the player. Both hooks call triggerRunes. On the server
 * it plays an explosion sound, shakes nearby screens, and starts the cooldown from Cataclysm's
 * config. It then places 7 directions of 5 runes each, 35 attempts in all. spawnRune settles each
 * rune on the first sturdy floor found between one block above the player's feet block and three
 * blocks below it.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.BlockInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class VoidRuneModifier extends NoLevelsModifier implements GeneralInteractionModifierHook, BlockInteractionModifierHook {

    private static final int FAN_DIRECTION_COUNT = 7;
    private static final int RUNES_PER_DIRECTION = 5;
    /**
     * In radians: 0.3 is about 17 degrees, so the outer pair sits at about plus or minus 52
     * degrees.
     */
    private static final float FAN_ROTATION_STEP = 0.3F;
    /**
     * Runes in each line sit 1.75, 3.5, 5.25, 7.0 and 8.75 blocks from the player.
     */
    private static final double RUNE_DISTANCE = 1.75D;
    private static final int RUNE_SEARCH_DEPTH = 3;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
        hookBuilder.addHook(this, ModifierHooks.BLOCK_INTERACT);
    }

    @Override
    public InteractionResult onToolUse(
            IToolStackView tool,
            ModifierEntry modifier,
            Player player,
            InteractionHand hand,
            InteractionSource source
    ) {
        // Air use and block use share one path, so either kind of right-click casts the runes.
        return triggerRunes(tool, player, source);
    }

    @Override
    public InteractionResult beforeBlockUse(
            IToolStackView tool,
            ModifierEntry modifier,
            UseOnContext context,
            InteractionSource source
    ) {
        // The context's player may be null, which triggerRunes answers with PASS.
        return triggerRunes(tool, context.m_43723_(), source);
    }

    /**
     * 从玩家视线方向生成虚空符文。
     *
     * @param tool 工具
     * @param player 使用玩家
     * @param source 交互来源
     * @return 是否消耗交互
     */
    private static InteractionResult triggerRunes(IToolStackView tool, Player player, InteractionSource source) {
        if (source != InteractionSource.RIGHT_CLICK
                || player == null
                || tool.isBroken()
                || !tool.hasTag(TinkerTags.Items.INTERACTABLE_RIGHT)) {
            return InteractionResult.PASS;
        }

        // The client claims the use without doing anything; every effect and entity is created on
        // the server.
        if (player.m_9236_().f_46443_) {
            return InteractionResult.CONSUME;
        }

        if (player.m_36335_().m_41519_(tool.getItem())) {
            return InteractionResult.CONSUME;
        }

        ServerLevel level = (ServerLevel) player.m_9236_();
        Vec3 lookAngle = player.m_20154_();
        double topY = player.m_20186_() + 1.0D;
        // For example, a player at Y 64.5 gives minY 61, so no rune is placed lower than three
        // blocks below the feet block.
        int minY = Mth.m_14107_(player.m_20186_()) - RUNE_SEARCH_DEPTH;
        level.m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                ModSounds.EXPLOSION.get(),
                player.m_5720_(),
                1.5f,
                0.8f + player.m_217043_().m_188501_() * 0.4f
        );
        ScreenShake_Entity.ScreenShake(
                level,
                player.m_20182_(),
                30.0F,
                0.1F,
                0,
                30
        );
        // The cooldown is set before any rune spawns, so the full cooldown applies even if every
        // placement fails.
        player.m_36335_().m_41524_(tool.getItem(), CMCommonConfig.VoidForge.cooldown);

        for (int directionIndex = 0; directionIndex < FAN_DIRECTION_COUNT; directionIndex++) {
            float rotationOffset = getRotationOffset(directionIndex);
            // Rotates the look vector about the vertical axis; atan2 then uses only its X and Z to
            // get the horizontal heading of this line.
            Vec3 direction = lookAngle.m_82524_(rotationOffset);
            float rotation = (float) Math.atan2(direction.f_82481_, direction.f_82479_);
            for (int runeIndex = 0; runeIndex < RUNES_PER_DIRECTION; runeIndex++) {
                double distance = RUNE_DISTANCE * (runeIndex + 1);
                // runeIndex 0 to 4 is passed as the warmup, so runes nearer the player get smaller
                // warmup values.
                spawnRune(
                        level,
                        player.m_20185_() + Math.cos(rotation) * distance,
                        topY,
                        player.m_20189_() + Math.sin(rotation) * distance,
                        minY,
                        rotation,
                        runeIndex,
                        player
                );
            }
        }

        return InteractionResult.CONSUME;
    }

    /**
     * 获取扇形方向偏移。
     *
     * @param directionIndex 扇形方向编号
     * @return 相对视线旋转的弧度偏移
     */
    private static float getRotationOffset(int directionIndex) {
        // Offsets alternate sides and grow each pair: indices 0 to 6 give 0, 0.3, -0.3, 0.6, -0.6,
        // 0.9 and -0.9 radians, and any other index gives 0.
        return switch (directionIndex) {
            case 1 -> FAN_ROTATION_STEP;
            case 2 -> -FAN_ROTATION_STEP;
            case 3 -> FAN_ROTATION_STEP * 2.0F;
            case 4 -> -FAN_ROTATION_STEP * 2.0F;
            case 5 -> FAN_ROTATION_STEP * 3.0F;
            case 6 -> -FAN_ROTATION_STEP * 3.0F;
            default -> 0.0F;
        };
    }

    /**
     * 在指定XZ位置向下寻找地面并生成虚空符文。
     *
     * @param level 世界
     * @param x 生成X坐标
     * @param topY 开始搜索的最高Y坐标
     * @param z 生成Z坐标
     * @param minY 最低搜索Y坐标
     * @param rotation 符文朝向
     * @param warmup 预热顺序
     * @param caster 施法者
     * @return 是否成功添加实体
     */
    private static boolean spawnRune(
            ServerLevel level,
            double x,
            double topY,
            double z,
            int minY,
            float rotation,
            int warmup,
            LivingEntity caster
    ) {
        // The coordinates are floored, so the search starts in the block that contains topY.
        BlockPos blockPos = BlockPos.m_274561_(x, topY, z);
        double collisionHeight = 0.0D;
        // Steps down one block at a time until the block below has a sturdy top face. If that
        // never happens by minY, no rune spawns and the method returns false.
        while (blockPos.m_123342_() >= minY) {
            BlockPos below = blockPos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            if (!belowState.m_60783_(level, below, Direction.UP)) {
                blockPos = below;
                continue;
            }

            // A non-air standing block, such as a slab, raises the rune to the top of that block's
            // collision shape. A block with an empty collision shape leaves the height at 0.
            if (!level.m_46859_(blockPos)) {
                VoxelShape shape = level.m_8055_(blockPos).m_60812_(level, blockPos);
                if (!shape.m_83281_()) {
                    collisionHeight = shape.m_83297_(Direction.Axis.Y);
                }
            }

            Void_Rune_Entity rune = new Void_Rune_Entity(
                    level,
                    x,
                    blockPos.m_123342_() + collisionHeight,
                    z,
                    rotation,
                    warmup,
                    (float) CMCommonConfig.VoidForge.runeDamage,
                    caster
            );
            // Returns whether the level accepted the entity; triggerRunes does not use this
            // result.
            return level.m_7967_(rune);
        }
        return false;
    }
}
