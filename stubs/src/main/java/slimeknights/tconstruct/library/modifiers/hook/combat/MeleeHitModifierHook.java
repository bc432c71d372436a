// Stand-in for Tinkers' Construct's MeleeHitModifierHook: called after a tool hits in melee.
package slimeknights.tconstruct.library.modifiers.hook.combat;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public interface MeleeHitModifierHook {
    void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damage);
}
