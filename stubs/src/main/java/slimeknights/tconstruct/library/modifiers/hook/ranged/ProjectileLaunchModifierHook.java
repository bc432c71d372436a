// Stand-in for Tinkers' Construct's ProjectileLaunchModifierHook: a tool launches a projectile.
package slimeknights.tconstruct.library.modifiers.hook.ranged;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public interface ProjectileLaunchModifierHook {
    /** The arrow is the projectile when it is an arrow, else null. */
    void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier, LivingEntity shooter, Projectile projectile,
            AbstractArrow arrow, ModDataNBT persistentData, boolean primary);
}
