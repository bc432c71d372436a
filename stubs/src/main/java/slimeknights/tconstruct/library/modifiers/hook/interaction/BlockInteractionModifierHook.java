// Stand-in for Tinkers' Construct's BlockInteractionModifierHook: using a tool on a block.
package slimeknights.tconstruct.library.modifiers.hook.interaction;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface BlockInteractionModifierHook {
    InteractionResult beforeBlockUse(IToolStackView tool, ModifierEntry modifier, UseOnContext context, InteractionSource source);
}
