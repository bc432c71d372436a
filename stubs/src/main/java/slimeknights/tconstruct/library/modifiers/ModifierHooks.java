// Stand-in for Tinkers' Construct's ModifierHooks: the kinds of hook the mod's modifiers register.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;

import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.BlockInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.GeneralInteractionModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InventoryTickModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHook;

public final class ModifierHooks {
    public static final ModuleHook<MeleeHitModifierHook> MELEE_HIT = hook("melee_hit");
    public static final ModuleHook<MeleeDamageModifierHook> MELEE_DAMAGE = hook("melee_damage");
    public static final ModuleHook<ProjectileHitModifierHook> PROJECTILE_HIT = hook("projectile_hit");
    public static final ModuleHook<ProjectileLaunchModifierHook> PROJECTILE_LAUNCH = hook("projectile_launch");
    public static final ModuleHook<GeneralInteractionModifierHook> GENERAL_INTERACT = hook("general_interact");
    public static final ModuleHook<BlockInteractionModifierHook> BLOCK_INTERACT = hook("block_interact");
    public static final ModuleHook<InventoryTickModifierHook> INVENTORY_TICK = hook("inventory_tick");

    private ModifierHooks() {
    }

    /**
     * Only an id is given here, whereas Tinkers' Construct also gives each hook a default instance
     * used when a modifier registers none.
     */
    private static <T> ModuleHook<T> hook(String name) {
        return new ModuleHook<>(new ResourceLocation("tconstruct", name));
    }
}
