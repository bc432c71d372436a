/*
 * When an arrow or thrown tool carrying this modifier hits an entity or a block, spawns an
 * Abyss_Blast_Portal_Entity at the hit point, owned by the shooter. Both hit callbacks route into
 * spawnAbyssBlast, which picks the damage by projectile kind and returns without spawning for any
 * other projectile.
 */
package org.hp.tinkers_of_cataclysm.modifier;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Blast_Portal_Entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.tools.entity.ThrownTool;

// 魔法：深渊爆炸；威力：箭为 0.3 * 基础伤害，投掷工具为攻击力；冷却：——
// 条件：箭或投掷工具命中实体或方块
public class AbyssBlastModifier extends Modifier implements ProjectileHitModifierHook {

    /**
     * Arrow portal damage is arrow.m_36789_() * 0.3; for example, a value of 2.0 gives 0.6.
     */
    private static final float ARROW_DAMAGE_MULTIPLIER = 0.3F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        hookBuilder.addHook(this, ModifierHooks.PROJECTILE_HIT);
    }

    @Override
    public boolean onProjectileHitEntity(ModifierNBT modifiers, ModDataNBT persistentData,
                                         ModifierEntry modifier, Projectile projectile,
                                         EntityHitResult hitResult, LivingEntity shooter,
                                         LivingEntity target, boolean notBlocked) {
        spawnAbyssBlast(projectile, hitResult.m_82450_(), shooter);
        return false;
    }

    @Override
    public void onProjectileHitBlock(ModifierNBT modifiers, ModDataNBT persistentData,
                                     ModifierEntry modifier, Projectile projectile,
                                     BlockHitResult hitResult, LivingEntity shooter) {
        spawnAbyssBlast(projectile, hitResult.m_82450_(), shooter);
    }

    private static void spawnAbyssBlast(Projectile projectile, Vec3 hitPosition,
                                        LivingEntity shooter) {
        // No portal is spawned without a shooter, or when the projectile's m_9236_() is not a
        // ServerLevel; the pattern binding also supplies the level used for spawning.
        if (shooter == null || !(projectile.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        float baseDamage;
        if (projectile instanceof AbstractArrow arrow) {
            baseDamage = (float) (arrow.m_36789_() * ARROW_DAMAGE_MULTIPLIER);
        } else if (projectile instanceof ThrownTool) {
            // Unlike arrows, thrown tools use the shooter's full m_21133_(Attributes.f_22281_)
            // value with no multiplier.
            baseDamage = (float) shooter.m_21133_(Attributes.f_22281_);
        } else {
            // 仅箭与投掷工具：不对其他弹射物生效
            return;
        }

        // The portal receives the hit coordinates, the projectile's m_146908_() value, 0, the
        // chosen damage, 0F and the shooter.
        Abyss_Blast_Portal_Entity portal = new Abyss_Blast_Portal_Entity(
                level, hitPosition.f_82479_, hitPosition.f_82480_, hitPosition.f_82481_,
                projectile.m_146908_(), 0, baseDamage, 0F, shooter);
        level.m_7967_(portal);
    }
}
