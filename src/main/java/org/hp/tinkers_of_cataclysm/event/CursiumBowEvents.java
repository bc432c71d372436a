/*
 * Delays ghost arrows. queueGhostArrow builds a Phantom_Arrow_Entity that mirrors a fired
 * projectile, and onServerTick adds it to its level after a countdown. The queue is one static
 * list shared by every server that runs in the same JVM. Each entry remembers its ServerLevel, the
 * tick handler counts down only entries whose level belongs to the ticking server, and
 * onServerStopping drops that server's entries so that unspawned arrows do not outlive it.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CursiumBowEvents {
    private static final List<PendingGhostArrow> PENDING_GHOST_ARROWS = new ArrayList<>();

    private CursiumBowEvents() {}

    public static void queueGhostArrow(IToolStackView tool, LivingEntity shooter, Projectile projectile, AbstractArrow arrow, int delayTicks) {
        // Only projectiles on a ServerLevel queue anything; otherwise the call does nothing. The
        // ghost copies the projectile's position, both rotations and motion, and sets m_36781_
        // from the arrow's m_36789_. It inherits the tool's modifiers only when the capability is
        // present.
        if (projectile.m_9236_() instanceof ServerLevel serverLevel) {
            Phantom_Arrow_Entity ghost = new Phantom_Arrow_Entity(serverLevel, shooter);
            ghost.m_6034_(projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_());
            ghost.m_146926_(projectile.m_146909_());
            ghost.m_146922_(projectile.m_146908_());
            ghost.m_20256_(projectile.m_20184_());
            ghost.m_36781_(arrow.m_36789_());
            EntityModifierCapability.EntityModifiers modifiers = EntityModifierCapability.getCapability(ghost);
            if (modifiers != null) {
                modifiers.addModifiers(tool.getModifiers());
            }
            // The delay is clamped to at least 1, so a delay of 0 or less spawns the arrow at the
            // first END phase after queuing, and a delay of 3 spawns it at the third.
            PENDING_GHOST_ARROWS.add(new PendingGhostArrow(serverLevel, ghost, Math.max(1, delayTicks)));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each server tick decrements an entry once rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer currentServer = event.getServer();
        Iterator<PendingGhostArrow> iterator = PENDING_GHOST_ARROWS.iterator();
        while (iterator.hasNext()) {
            PendingGhostArrow pending = iterator.next();
            // Entries that belong to another server are skipped without being decremented.
            if (pending.level.m_7654_() != currentServer) {
                continue;
            }
            pending.remainingTicks--;
            if (pending.remainingTicks <= 0) {
                pending.level.m_7967_(pending.arrow);
                // Removal goes through the iterator because the list is being walked. Removing
                // from the ArrayList directly here would throw a ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        PENDING_GHOST_ARROWS.removeIf(pending -> pending.level.m_7654_() == event.getServer());
    }

    private static final class PendingGhostArrow {
        private final ServerLevel level;
        private final Phantom_Arrow_Entity arrow;
        private int remainingTicks;

        private PendingGhostArrow(ServerLevel level, Phantom_Arrow_Entity arrow, int remainingTicks) {
            this.level = level;
            this.arrow = arrow;
            this.remainingTicks = remainingTicks;
        }
    }
}
