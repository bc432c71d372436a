/*
 * Tests for the melee modifiers. Each test builds a tool stack carrying one modifier at a chosen
 * level, fetches that modifier's hook of the right kind through TestWorld, and calls the hook
 * directly with an attack context whose attacker is the world's player. The assertions then read
 * the target, the level's recorded sounds, particles and entities, or the tool's persistent data.
 * JUnit Jupiter makes a new instance for each test method, so the field w gives every test its own
 * world, player attributes and random source.
 */
package org.hp.tinkers_of_cataclysm;

import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static org.junit.jupiter.api.Assertions.*;
import static slimeknights.tconstruct.library.modifiers.ModifierHooks.*;

import com.github.L_Ender.cataclysm.client.particle.Options.RingParticleOptions;
import com.github.L_Ender.cataclysm.entity.effect.ScreenShake_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Shard_Entity;
import com.github.L_Ender.cataclysm.init.ModEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.tools.entity.ThrownTool;

class MeleeModifiersTest {
    private final TestWorld w = new TestWorld();

    /**
     * The attacker is always w.player, so player attributes and equipment set in a test feed every
     * hook called through this context.
     */
    private ToolAttackContext ctx(LivingEntity target, boolean crit) {
        return new ToolAttackContext(w.player, target, crit);
    }

    /**
     * The hook is looked up from the tool's own entry, so the modifier level comes from the stack.
     * The trailing 5 is the same in every call made here.
     */
    private void hit(ItemStack tool, ModifierId id, LivingEntity target, boolean crit) {
        TestWorld.hook(tool, id, MELEE_HIT).afterMeleeHit(ToolStack.from(tool), TestWorld.entry(tool, id), ctx(target, crit), 5);
    }

    /**
     * A fresh tool is built on every call, so anything a hook stores on the tool does not carry
     * into the next call of this overload.
     */
    private void hit(ModifierId id, int lv, LivingEntity target) {
        hit(TestWorld.tool(id, lv), id, target, false);
    }

    @Test
    void abyssalSacrificeCursesAtLevelHeldTo5() {
        LivingEntity a = w.mob(2, 0), b = w.mob(-2, 0);
        hit(ABYSSAL_SACRIFICE_MODIFIER, 2, a);
        // Level 9 is far above level 2, to show where the value stops growing.
        hit(ABYSSAL_SACRIFICE_MODIFIER, 9, b);
        MobEffectInstance e = a.m_21124_(ModEffect.EFFECTABYSSAL_CURSE.get());
        assertEquals(100, e.m_19557_());
        assertEquals(1, e.m_19564_());
        // The second value read is 1 at level 2 and 4 at level 9, so it follows level minus one
        // but is held to 4.
        assertEquals(4, b.m_21124_(ModEffect.EFFECTABYSSAL_CURSE.get()).m_19564_());
    }

    @Test
    void blackSteelCritHitsAroundOncePerTickWithArmourLevels() {
        w.player.setAttributeValue(Attributes.f_22281_, 5);
        // The head and feet pieces each carry level 1. With the held tool's level 2 they make the
        // 2 + 1 + 1 in the damage below.
        w.player.m_8061_(EquipmentSlot.HEAD, TestWorld.tool(BLACK_STEEL_MODIFIER, 1));
        w.player.m_8061_(EquipmentSlot.FEET, TestWorld.tool(BLACK_STEEL_MODIFIER, 1));
        ItemStack t = TestWorld.tool(BLACK_STEEL_MODIFIER, 2);
        // near is about 4.24 blocks from the player and far is 9 blocks away, so the area hit's
        // reach lies between those distances.
        LivingEntity near = w.mob(3, 3), far = w.mob(9, 0);
        w.server.tick(); // game time 0 reads as already triggered
        // A hit that is not a crit does nothing: the target stays at 20 and no sound is played.
        hit(t, BLACK_STEEL_MODIFIER, near, false);
        assertEquals(20, near.m_21223_());
        assertTrue(w.level.sounds.isEmpty());
        hit(t, BLACK_STEEL_MODIFIER, near, true);
        assertEquals(14, near.m_21223_(), 1e-4); // 5 * 0.3 * (2 + 1 + 1)
        assertEquals(20, far.m_21223_());
        // The player takes none of the area damage, so the attacker is left out of it.
        assertEquals(20, w.player.m_21223_());
        assertEquals(SoundEvents.f_11913_, w.level.sounds.get(0));
        assertEquals(1, w.all(ScreenShake_Entity.class).size());
        assertInstanceOf(RingParticleOptions.class, w.level.particles.get(0));
        near.f_19802_ = 0;
        // A second crit in the same tick leaves health at 14. Because the field was reset just
        // before, the limit of one trigger per game tick is what holds it there.
        hit(t, BLACK_STEEL_MODIFIER, near, true);
        assertEquals(14, near.m_21223_(), 1e-4);
        w.server.tick();
        near.f_19802_ = 0;
        hit(t, BLACK_STEEL_MODIFIER, near, true);
        // After one server tick the crit triggers again: 14 - 6 = 8.
        assertEquals(8, near.m_21223_(), 1e-4);
    }

    /**
     * A level 2 tool is used, and the projectile's own position is passed as the impact point.
     */
    private boolean land(Projectile p, LivingEntity on) {
        return TestWorld.projectileHit(TestWorld.tool(BLACK_STEEL_MODIFIER, 2), p, on, p.m_20182_(), w.player);
    }

    @Test
    void blackSteelProjectilesHitAroundAtHalfDamage() {
        w.player.setAttributeValue(Attributes.f_22281_, 5);
        // a takes the direct hit, a2 stands 3 blocks from it, b is 3 blocks from the thrown tool's
        // block impact, and c is next to the void shard.
        LivingEntity a = w.mob(20, 0), a2 = w.mob(20, 3), b = w.mob(-20, 3), c = w.mob(0, 20);
        assertFalse(land(w.add(new Phantom_Arrow_Entity(w.level, w.player), 20, 64, 0), a));
        assertEquals(18.5, a.m_21223_(), 1e-4); // 5 * 0.3 * 2 / 2
        // The neighbour 3 blocks away loses the same 1.5 as the struck mob.
        assertEquals(18.5, a2.m_21223_(), 1e-4);
        // A null target goes down the block-hit path, and b still loses 1.5, so block impacts
        // trigger the area hit as well.
        land(w.add(new ThrownTool(w.level, TestWorld.tool(BLACK_STEEL_MODIFIER, 2)), -20, 64, 0), null);
        assertEquals(18.5, b.m_21223_(), 1e-4);
        int sounds = w.level.sounds.size();
        Vec3 v = new Vec3(0, 64, 20);
        land(w.add(new Void_Shard_Entity(w.level, w.player, 0, 64, 20, v, null), 0, 64, 20), null);
        assertEquals(20, c.m_21223_());
        // The void shard triggers nothing: c keeps 20 and no sound is added.
        assertEquals(sounds, w.level.sounds.size());
    }

    @Test
    void koboletonBoneDisarmsUnder30Percent() {
        LivingEntity held = w.mob(2, 0), empty = w.mob(-2, 0);
        ItemStack sword = new ItemStack(new Item());
        held.m_8061_(EquipmentSlot.MAINHAND, sword);
        w.player.random = TestWorld.roll(0.3);
        // A roll of 0.3 leaves the sword in hand, so the chance is strictly below 0.3.
        hit(KOBOLETON_BONE_MODIFIER, 1, held);
        assertSame(sword, held.m_21205_());
        w.player.random = TestWorld.roll(0.0);
        // A target with nothing in hand drops no item even at roll 0.0.
        hit(KOBOLETON_BONE_MODIFIER, 1, empty);
        assertTrue(w.all(ItemEntity.class).isEmpty());
        w.player.random = TestWorld.roll(0.29);
        hit(KOBOLETON_BONE_MODIFIER, 1, held);
        // At a roll of 0.29 the main hand empties, and the dropped item entity carries the sword's
        // item.
        assertTrue(held.m_21205_().m_41619_());
        assertEquals(sword.m_41720_(), w.all(ItemEntity.class).get(0).m_32055_().m_41720_());
    }

    @Test
    void lacrimaStrikesVisualBoltAndHurts() {
        // The attack value 10 sets both the first hit and the 0.2 share of the hook's extra
        // damage.
        w.player.setAttributeValue(Attributes.f_22281_, 10);
        LivingEntity m = w.mob(4, 0);
        m.m_6469_(m.m_269291_().m_269333_(w.player), 10); // the melee hit itself, after which the hook runs
        hit(LACRIMA_MODIFIER, 1, m);
        LightningBolt bolt = w.all(LightningBolt.class).get(0);
        assertTrue(bolt.visualOnly);
        // The bolt is placed at the target's x.
        assertEquals(m.m_20182_().f_82479_, bolt.m_20185_());
        assertEquals(5, m.m_21223_(), 1e-4); // 10, then 3 + 0.2 * 10
    }

    /**
     * This key must match the one the modifier writes into the tool's persistent data, or the
     * reads below see 0.
     */
    private static final ResourceLocation STACKS = new ResourceLocation("tinkers_of_cataclysm", "rage_stacks");

    @Test
    void rageStacksRaiseDamageUpTo10() {
        ItemStack t = TestWorld.tool(RAGE_MODIFIER, 2);
        LivingEntity m = w.mob(2, 0);
        var dmg = TestWorld.hook(t, RAGE_MODIFIER, MELEE_DAMAGE);
        // Before any hit, a level 2 tool turns melee damage 10 into 10.2.
        assertEquals(10.2f, dmg.getMeleeDamage(ToolStack.from(t), TestWorld.entry(t, RAGE_MODIFIER), ctx(m, false), 10, 10), 1e-4);
        // Twelve hits are two more than the cap, which shows the stack count stops at 10.
        for (int i = 0; i < 12; i++) {
            hit(t, RAGE_MODIFIER, m, false);
        }
        assertEquals(10, ToolStack.from(t).getPersistentData().getInt(STACKS));
        // At 10 stacks the same hook turns 10 into 12.
        assertEquals(12f, dmg.getMeleeDamage(ToolStack.from(t), TestWorld.entry(t, RAGE_MODIFIER), ctx(m, false), 10, 10), 1e-4);
    }

    @Test
    void rageLosesAStackEvery60TicksAndClearsAtZero() {
        ItemStack t = TestWorld.tool(RAGE_MODIFIER, 1);
        ToolStack.from(t).getPersistentData().putInt(STACKS, 2);
        var h = TestWorld.hook(t, RAGE_MODIFIER, INVENTORY_TICK);
        // The expected counts trace as 59 ticks (still 2), 1 more at tick 60 (1), 59 more (still
        // 1), then 1 at tick 120 (0).
        int[] want = {2, 1, 1, 0};
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < (i % 2 == 0 ? 59 : 1); k++) {
                h.onInventoryTick(ToolStack.from(t), TestWorld.entry(t, RAGE_MODIFIER), w.level, w.player, 0, true, true, t);
            }
            assertEquals(want[i], ToolStack.from(t).getPersistentData().getInt(STACKS));
        }
        // At zero stacks the key is removed, not kept as 0, so the persistent_data compound has no
        // keys left.
        assertTrue(t.m_41784_().m_128469_("persistent_data").m_128431_().isEmpty());
    }
}
