/*
 * Once per player tick on the server, a helmet with the Monstrous Helm modifier fires a burst when
 * its wearer is at or below half health. Each living entity in the player's box grown by 4 takes
 * damage equal to half the player's Attributes.f_22281_ value and is pushed away horizontally.
 * Then the helmet item goes on a 350-tick cooldown and the player receives the Monstrous effect
 * for 200 ticks. That per-item cooldown is what stops the burst from repeating every tick.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.init.ModEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MonstrousHelmEvents
{
    private static final double TRIGGER_RANGE = 4.0D;
    private static final int COOLDOWN_TICKS = 350;
    private static final int EFFECT_DURATION = 200;

    private MonstrousHelmEvents()
    {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        // Skipping the START phase keeps the check to once per tick, and levels with the f_46443_
        // flag set are ignored.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_)
        {
            return;
        }

        Player player = event.player;
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // Triggers only at or below half health and when the helmet is off cooldown
        if (helmet.m_41619_()
                || !(helmet.m_41720_() instanceof IModifiable)
                || ToolStack.from(helmet).getModifierLevel(Tinkers_of_cataclysm.MONSTROUS_HELM_MODIFIER) <= 0
                || player.m_21223_() > player.m_21233_() / 2.0F
                || player.m_36335_().m_41519_(helmet.m_41720_()))
        {
            return;
        }

        // The player is passed as the excluded entity, so the wearer is never hit by its own
        // burst.
        for (Entity target : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(TRIGGER_RANGE)))
        {
            if (target instanceof LivingEntity livingTarget)
            {
                livingTarget.m_6469_(
                        player.m_9236_().m_269111_().m_269333_(player),
                        (float) (player.m_21133_(Attributes.f_22281_) * 0.5D)
                );

                // The push runs along the horizontal line from player to target, divided by its
                // length. The squared length is floored at 0.001, so a target exactly on the
                // player divides by about 0.032 rather than zero. For offsets (3, 4) the distance
                // is 5 and the push is (0.9, 0.15, 1.2).
                double offsetX = target.m_20185_() - player.m_20185_();
                double offsetZ = target.m_20189_() - player.m_20189_();
                double distance = Math.max(offsetX * offsetX + offsetZ * offsetZ, 0.001D);
                distance = Math.sqrt(distance);
                livingTarget.m_5997_(offsetX / distance * 1.5D, 0.15D, offsetZ / distance * 1.5D);
            }
        }

        // The cooldown is set even when nothing was in range, so a wearer below half health still
        // waits 350 ticks before the next check can pass.
        player.m_36335_().m_41524_(helmet.m_41720_(), COOLDOWN_TICKS);
        player.m_7292_(new MobEffectInstance(ModEffect.EFFECTMONSTROUS.get(), EFFECT_DURATION, 0, false, true));
    }
}
