/*
 * On a main-hand left click with an unbroken tool, launches a 6-damage Sandstorm_Projectile along
 * an aim vector built from the player's yaw and pitch. The projectile starts one horizontal unit
 * ahead of the player and 0.5 below m_20188_(). Every other interaction returns PASS.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.projectile.Sandstorm_Projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

// 魔法：【左】→沙暴，普通（不消耗耐久）；威力：6点伤害
public class AncientSpearModifier extends NoLevelsModifier implements GeneralInteractionModifierHook {

    private static final float SANDSTORM_DAMAGE = 6.0F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.GENERAL_INTERACT);
    }

    @Override
    public InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player,
                                       InteractionHand hand, InteractionSource source) {
        // 【左】→沙暴，普通（不消耗耐久）
        if (source == InteractionSource.LEFT_CLICK && hand == InteractionHand.MAIN_HAND && !tool.isBroken()) {
            if (player.m_9236_().f_46443_) {
                // When f_46443_ is set, the method returns CONSUME without spawning; only the
                // other branch creates the projectile.
                return InteractionResult.CONSUME;
            }
            Level level = player.m_9236_();
            // 0.017453292 is π/180, turning the m_146908_() and m_146909_() degree values into
            // radians.
            float yawRad = player.m_146908_() * 0.017453292F;
            float pitchRad = player.m_146909_() * 0.017453292F;

            // Pitch alone sets dirY, while dirX and dirZ are both scaled by the same pitch term.
            double dirX = -Mth.m_14031_(yawRad) * Mth.m_14089_(pitchRad);
            double dirY = -Mth.m_14031_(pitchRad);
            double dirZ = Mth.m_14089_(yawRad) * Mth.m_14089_(pitchRad);

            // 玩家面部前方的水平方向向量（用于放置弹射物起点）
            double forwardX = -Mth.m_14031_(yawRad);
            // The forward offset ignores pitch, so the start point moves only horizontally, by one
            // unit of this vector.
            double forwardZ = Mth.m_14089_(yawRad);

            // 飞沙
            Sandstorm_Projectile sandstorm = new Sandstorm_Projectile(player,
                    dirX, dirY, dirZ, level, SANDSTORM_DAMAGE);
            sandstorm.setState(1);
            sandstorm.m_6034_(player.m_20185_() + forwardX, player.m_20188_() - 0.5D, player.m_20189_() + forwardZ);
            level.m_7967_(sandstorm);
            // No durability is charged on this path; the click is reported as consumed.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
}
