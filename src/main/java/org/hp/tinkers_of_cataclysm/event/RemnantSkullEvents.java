/*
 * When a mob picks a player as its new target, a helmet with the Remnant Skull modifier may shove
 * that mob sideways, away from the player. A trigger needs a random roll below 0.5 and an expired
 * per-player cooldown. The cooldown is kept in the player's persistent data under COOLDOWN_KEY as
 * the game time at which it ends. Only the mob's horizontal velocity is replaced, and its f_19812_
 * flag is set.
 */
package org.hp.tinkers_of_cataclysm.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RemnantSkullEvents
{
    private static final float TRIGGER_CHANCE = 0.5F;
    private static final long COOLDOWN_TICKS = 60L;
    private static final double MOTION_STRENGTH = 0.55D;
    /**
     * The stored long is an absolute end time, so it compares directly with m_46467_ and needs no
     * per-tick countdown.
     */
    private static final String COOLDOWN_KEY = "tinkers_of_cataclysm.remnant_skull_cooldown";

    private RemnantSkullEvents()
    {
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event)
    {
        LivingEntity targeter = event.getEntity();
        // Ignores levels with the f_46443_ flag set, new targets that are not players, and an
        // entity targeting itself.
        if (targeter.m_9236_().f_46443_ || !(event.getNewTarget() instanceof Player player) || targeter == player)
        {
            return;
        }

        if (!hasRemnantSkull(player))
        {
            return;
        }

        CompoundTag persistentData = player.getPersistentData();
        long gameTime = player.m_9236_().m_46467_();
        if (persistentData.m_128454_(COOLDOWN_KEY) > gameTime || player.m_217043_().m_188501_() >= TRIGGER_CHANCE)
        {
            return;
        }

        // Pick a random horizontal direction that does not point towards the player
        Vec3 toPlayer = player.m_20182_().m_82546_(targeter.m_20182_());
        // A positive dot product with the vector toward the player means the direction leans
        // toward the player, so it is flipped. Example: toPlayer (4, 0, 0) with angle 0 gives a
        // dot of 4, and the direction becomes (-1, 0). A dot of exactly zero keeps the sideways
        // direction.
        double angle = targeter.m_217043_().m_188500_() * Math.PI * 2.0D;
        double directionX = Math.cos(angle);
        double directionZ = Math.sin(angle);
        if (directionX * toPlayer.f_82479_ + directionZ * toPlayer.f_82481_ > 0.0D)
        {
            directionX = -directionX;
            directionZ = -directionZ;
        }

        Vec3 currentVelocity = targeter.m_20184_();
        // Speed is set to 0.55 along the chosen unit direction while the current vertical
        // component is kept.
        targeter.m_20334_(directionX * MOTION_STRENGTH, currentVelocity.f_82480_, directionZ * MOTION_STRENGTH);
        targeter.f_19812_ = true;
        // The cooldown is written only after a shove, so a failed roll can try again on the very
        // next target change. The next allowed time is the current time plus 60.
        persistentData.m_128356_(COOLDOWN_KEY, gameTime + COOLDOWN_TICKS);
    }

    private static boolean hasRemnantSkull(Player player)
    {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        return !helmet.m_41619_()
                && helmet.m_41720_() instanceof IModifiable
                && ToolStack.from(helmet).getModifierLevel(Tinkers_of_cataclysm.REMNANT_SKULL_MODIFIER) > 0;
    }
}
