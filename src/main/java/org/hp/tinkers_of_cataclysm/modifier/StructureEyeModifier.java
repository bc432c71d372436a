/*
 * Lets a right-clicked staff carry the player to the nearest structure of a bound Cataclysm eye
 * type. The binding is a string stored in the tool's persistent data under this modifier's id.
 * getTarget maps that string through TARGETS to a structure tag and a translation key, and the
 * same lookup feeds the tooltip name and description. On use, onToolUse checks the source, the
 * tool state and the cooldown, and asks the level for the nearest tagged structure.
 * findTeleportPosition then scans outward from that structure with isSafeDestination. Only a
 * completed teleport sets the cooldown.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.init.ModTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class StructureEyeModifier extends NoLevelsModifier implements GeneralInteractionModifierHook {
    private static final int SEARCH_RADIUS = 100;
    /**
     * Applied to the tool item only after a successful teleport; at the normal 20 ticks per second
     * this is three seconds.
     */
    private static final int COOLDOWN_TICKS = 60;
    /**
     * Keys are the exact strings expected in persistent data. Map.of builds an immutable map and
     * throws at class load on a duplicate key. A lookup of any other string returns null, which
     * every caller treats as unbound.
     */
    private static final Map<String, Target> TARGETS = Map.of(
            "cataclysm:mech_eye", new Target(ModTag.EYE_OF_MECH_LOCATED,
                    "modifier.tinkers_of_cataclysm.structure_eye.target.mech_eye"),
            "cataclysm:flame_eye", new Target(ModTag.EYE_OF_FLAME_LOCATED,
                    "modifier.tinkers_of_cataclysm.structure_eye.target.flame_eye"),
            "cataclysm:void_eye", new Target(ModTag.EYE_OF_RUINED_LOCATED,
                    "modifier.tinkers_of_cataclysm.structure_eye.target.void_eye"),
            "cataclysm:monstrous_eye", new Target(ModTag.EYE_OF_MONSTROUS_LOCATED,
                    "modifier.tinkers_of_cataclysm.structure_eye.target.monstrous_eye"),
            "cataclysm:abyss_eye", new Target(ModTag.EYE_OF_ABYSS_LOCATED,
                    "modifier.tinkers_of_cataclysm.structure_eye.target.abyss_eye"),
            "cataclysm:desert_eye", new Target(ModTag.EYE_OF_DESERT_LOCATED,
                    "modifier.tinkers_of_cataclysm.structure_eye.target.desert_eye"),
            "cataclysm:cursed_eye", new Target(ModTag.EYE_OF_CURSE_LOCATED,
                    "modifier.tinkers_of_cataclysm.structure_eye.target.cursed_eye"),
            "cataclysm:storm_eye", new Target(ModTag.EYE_OF_STORM_LOCATED,
                    "modifier.tinkers_of_cataclysm.structure_eye.target.storm_eye")
    );

    /**
     * Pairs the structure tag to search for with the translation key used to name the target in
     * messages and tooltips.
     */
    private record Target(TagKey<Structure> structureTag, String displayKey) {
        private Component displayName() {
            return Component.m_237115_(displayKey);
        }
    }

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Registering GENERAL_INTERACT is what routes tool use to onToolUse; without it that
        // method is never called.
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
    }
    @Override
    public InteractionResult onToolUse(
            IToolStackView tool,
            ModifierEntry modifier,
            Player player,
            InteractionHand hand,
            InteractionSource source
    ) {
        // PASS leaves the interaction to other handlers for non-right-click sources, broken tools,
        // or tools outside the staff tag.
        if (source != InteractionSource.RIGHT_CLICK || tool.isBroken() || !tool.hasTag(TinkerTags.Items.STAFFS)) {
            return InteractionResult.PASS;
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            // On the client the use is claimed without doing anything, so searching and
            // teleporting happen on the server only.
            return InteractionResult.CONSUME;
        }

        // The cooldown is keyed by the tool's item, so it covers every stack of that item the
        // player holds.
        if (serverPlayer.m_36335_().m_41519_(tool.getItem())) {
            return InteractionResult.CONSUME;
        }

        // An unbound or unknown value gives null and shows the no-target message in the action bar.
        Target target = getTarget(tool, modifier);
        if (target == null) {
            serverPlayer.m_5661_(Component.m_237115_("message.tinkers_of_cataclysm.structure_eye.no_target"), true);
            return InteractionResult.CONSUME;
        }

        ServerLevel serverLevel = serverPlayer.m_284548_();
        // The search radius is passed to the structure locator as-is, and the final false means
        // structures found before are not skipped.
        BlockPos located = serverLevel.m_215011_(
                target.structureTag(),
                serverPlayer.m_20183_(),
                SEARCH_RADIUS,
                false
        );
        // No tagged structure lies within the radius. The player is told the target's name, and
        // since no cooldown is set they can retry at once.
        if (located == null) {
            serverPlayer.m_5661_(Component.m_237110_(
                    "message.tinkers_of_cataclysm.structure_eye.not_found",
                    target.displayName()
            ), true);
            return InteractionResult.CONSUME;
        }

        BlockPos destination = findTeleportPosition(serverLevel, located);
        if (destination == null) {
            serverPlayer.m_5661_(Component.m_237110_(
                    "message.tinkers_of_cataclysm.structure_eye.no_safe_position",
                    target.displayName()
            ), true);
            return InteractionResult.CONSUME;
        }

        // The destination is the block for the feet; adding 0.5 to X and Z centers the player in
        // that block, and the current yaw and pitch are kept.
        serverPlayer.m_8999_(
                serverLevel,
                destination.m_123341_() + 0.5,
                destination.m_123342_(),
                destination.m_123343_() + 0.5,
                serverPlayer.m_146908_(),
                serverPlayer.m_146909_()
        );
        // A null player argument sends the sound to everyone nearby, including the teleported
        // player.
        serverLevel.m_6263_(
                null,
                destination.m_123341_() + 0.5,
                destination.m_123342_(),
                destination.m_123343_() + 0.5,
                SoundEvents.f_11852_,
                serverPlayer.m_5720_(),
                1.0f,
                1.0f
        );
        // Set last, so a failed search or a missing safe spot never starts the cooldown.
        serverPlayer.m_36335_().m_41524_(tool.getItem(), COOLDOWN_TICKS);
        return InteractionResult.CONSUME;
    }

    /**
     * 在目标建筑附近寻找可站立位置。
     *
     * @param level 世界
     * @param structurePos 建筑定位中心
     * @return 玩家脚部所在方块位置，找不到时返回 {@code null}
     */
    private static BlockPos findTeleportPosition(ServerLevel level, BlockPos structurePos) {
        // These bounds keep the floor block, one below minY, inside the world, and keep the head
        // block, one above maxY, below the top build limit.
        int minY = level.m_141937_() + 1;
        int maxY = level.m_151558_() - 2;
        // The structure's Y is clamped into that range; for example, with bounds of -63 and 318, a
        // located Y of -64 starts the search at -63.
        int centerY = Math.max(minY, Math.min(maxY, structurePos.m_123342_()));

        // Scans square rings of Chebyshev radius 0 to 6 around the structure column. Ring r holds
        // 8r columns (just the center for r = 0), so nearer columns are always tried first.
        for (int radius = 0; radius <= 6; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Skips interior cells, since a smaller ring has already covered them.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }

                    int x = structurePos.m_123341_() + dx;
                    int z = structurePos.m_123343_() + dz;
                    // Heights alternate outward from centerY: centerY, +1, -1, +2, -2, and so on
                    // up to 80 blocks each way. This prefers the nearest safe height, and upward
                    // wins ties.
                    for (int dy = 0; dy <= 80; dy++) {
                        int upperY = centerY + dy;
                        if (upperY <= maxY) {
                            BlockPos candidate = new BlockPos(x, upperY, z);
                            if (isSafeDestination(level, candidate)) {
                                return candidate;
                            }
                        }

                        // dy is 0 only for the first step, so centerY is not tested twice.
                        if (dy > 0) {
                            int lowerY = centerY - dy;
                            if (lowerY >= minY) {
                                BlockPos candidate = new BlockPos(x, lowerY, z);
                                if (isSafeDestination(level, candidate)) {
                                    return candidate;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when all 169 columns fail at every height; the caller then reports that
        // there is no safe position.
        return null;
    }

    /**
     * 判断候选位置是否能容纳玩家站立。
     *
     * @param level 世界
     * @param position 玩家脚部所在方块位置
     * @return 脚部和头部空间空闲，并且脚下有可站立方块时返回 {@code true}
     */
    private static boolean isSafeDestination(ServerLevel level, BlockPos position) {
        BlockState feet = level.m_8055_(position);
        BlockState head = level.m_8055_(position.m_7494_());
        BlockPos floorPos = position.m_7495_();
        BlockState floor = level.m_8055_(floorPos);

        return feet.m_60795_()
                && head.m_60795_()
                && level.m_6425_(position).m_76178_()
                && level.m_6425_(position.m_7494_()).m_76178_()
                && floor.m_60783_(level, floorPos, Direction.UP);
    }

    private static Target getTarget(IToolStackView tool, ModifierEntry modifier) {
        // A missing or unmatched string under the modifier's id yields null, meaning no target is
        // bound.
        return TARGETS.get(tool.getPersistentData().getString(modifier.getId()));
    }

    @Override
    public Component getDisplayName(IToolStackView tool, ModifierEntry modifier, RegistryAccess registryAccess) {
        Component displayName = super.getDisplayName(tool, modifier, registryAccess);
        Target target = getTarget(tool, modifier);
        if (target == null) {
            return displayName;
        }

        // Works on a copy, so the parent's component is left unchanged. A space and a gray "bound"
        // line naming the target are appended.
        return displayName.m_6881_()
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(Component.m_237110_("modifier.tinkers_of_cataclysm.structure_eye.bound",
                        target.displayName()).m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public List<Component> getDescriptionList(IToolStackView tool, ModifierEntry modifier) {
        // The parent's list is copied into a new ArrayList, so adding the selected-target line
        // never alters the list the parent returned.
        List<Component> descriptions = new ArrayList<>(super.getDescriptionList(tool, modifier));
        Target target = getTarget(tool, modifier);
        if (target != null) {
            descriptions.add(Component.m_237110_("modifier.tinkers_of_cataclysm.structure_eye.selected",
                    target.displayName()));
        }
        return descriptions;
    }
}
