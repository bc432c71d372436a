/*
 * Overrides the damage of hits whose direct source entity is a Cataclysm Void_Shard_Entity storing
 * a value under VoidJawModifier.SHARD_DAMAGE_KEY in its persistent data. Shards without that key,
 * and all other sources, keep the amount the event already had.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.entity.projectile.Void_Shard_Entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;
import org.hp.tinkers_of_cataclysm.modifier.VoidJawModifier;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VoidJawEvents
{
    private VoidJawEvents()
    {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event)
    {
        Entity directEntity = event.getSource().m_7640_();
        if (!(directEntity instanceof Void_Shard_Entity shard))
        {
            return;
        }

        // Shards tagged with a stored damage value deal exactly that amount
        if (shard.getPersistentData().m_128441_(VoidJawModifier.SHARD_DAMAGE_KEY))
        {
            // The stored float replaces the amount outright rather than adding to it, so changes
            // made to this amount by handlers that ran earlier are discarded.
            event.setAmount(shard.getPersistentData().m_128457_(VoidJawModifier.SHARD_DAMAGE_KEY));
        }
    }
}
