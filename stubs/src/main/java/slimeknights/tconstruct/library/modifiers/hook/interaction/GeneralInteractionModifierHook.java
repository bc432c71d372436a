// Stand-in for Tinkers' Construct's GeneralInteractionModifierHook: using a tool, in the air or charged.
package slimeknights.tconstruct.library.modifiers.hook.interaction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.UseAnim;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface GeneralInteractionModifierHook {
    /** Where startUsing marks the modifier whose use is running. */
    ResourceLocation ACTIVE_MODIFIER = new ResourceLocation("tconstruct", "active_modifier");

    InteractionResult onToolUse(IToolStackView tool, ModifierEntry modifier, Player player, InteractionHand hand, InteractionSource source);

    default int getUseDuration(IToolStackView tool, ModifierEntry modifier) {
        return 0;
    }

    default UseAnim getUseAction(IToolStackView tool, ModifierEntry modifier) {
        return UseAnim.NONE;
    }

    default void onUsingTick(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    }

    default void onStoppedUsing(IToolStackView tool, ModifierEntry modifier, LivingEntity entity, int timeLeft) {
    }

    /** Marks the modifier as the active one and starts using the item in the hand. */
    static void startUsing(IToolStackView tool, ModifierId modifierId, LivingEntity entity, InteractionHand hand) {
        tool.getPersistentData().putString(ACTIVE_MODIFIER, modifierId.toString());
        entity.m_6672_(hand);
    }
}
