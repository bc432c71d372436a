/*
 * Tests for the ranged modifiers. Projectile-hit hooks run through TestWorld.projectileHit, which
 * puts the tool's modifiers on a projectile that carries none and calls its first entry's hook.
 * Launch hooks run through the local launch helper. Each test builds its own TestWorld and asserts
 * on the entities, sounds and particles the hook leaves in the level, and on the fields the stub
 * entities keep as built. Most tests first try cases that must add nothing, such as the wrong
 * projectile kind, a null shooter, or a tool without the bow tag, before the case that fires.
 */
package org.hp.tinkers_of_cataclysm;

import static java.util.stream.Collectors.toSet;
import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static org.junit.jupiter.api.Assertions.*;
import static slimeknights.tconstruct.library.modifiers.ModifierHooks.*;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Blast_Portal_Entity;
import com.github.L_Ender.cataclysm.entity.effect.*;
import com.github.L_Ender.cataclysm.entity.projectile.*;
import com.github.L_Ender.cataclysm.init.ModParticle;

import java.util.List;
import java.util.function.*;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;

import org.hp.tinkers_of_cataclysm.modifier.VoidJawModifier;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.common.TinkerTags;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.tools.entity.ThrownTool;

class ProjectileModifiersTest {
    // null target: a block hit at 2,64,2
    private static boolean hit(ItemStack tool, Projectile pr, LivingEntity t, LivingEntity s) {
        return TestWorld.projectileHit(tool, pr, t, new Vec3(2, 64, 2), s);
    }

    /**
     * The projectile is also passed as the arrow argument only when it is a Phantom_Arrow_Entity,
     * and null otherwise. The bow's own persistent data is passed as the data argument.
     */
    private static void launch(ItemStack bow, ModifierId id, LivingEntity shooter, Projectile pr, boolean primary) {
        TestWorld.hook(bow, id, PROJECTILE_LAUNCH).onProjectileLaunch(ToolStack.from(bow), TestWorld.entry(bow, id), shooter, pr,
                pr instanceof Phantom_Arrow_Entity a ? a : null, ToolStack.from(bow).getPersistentData(), primary);
    }

    private static void at(Entity e, double x, double y, double z) {
        // Positions are compared within 1e-3 blocks.
        assertEquals(0, e.m_20182_().m_82554_(new Vec3(x, y, z)), 1e-3);
    }

    private static List<ModifierId> ids(Entity e) {
        // The ids are listed in the capability's order, and the list is empty when the entity
        // carries no modifiers.
        return EntityModifierCapability.getOrEmpty(e).getModifiers().getModifiers().stream().map(m -> m.getId()).toList();
    }

    @Test
    void abyssBlast() {
        var w = new TestWorld();
        var p = w.player;
        p.setAttributeValue(Attributes.f_22281_, 6);
        var tool = TestWorld.tool(ABYSS_BLAST_MODIFIER, 1);
        LivingEntity mob = w.mob(4, 0);
        var arrow = new Phantom_Arrow_Entity(w.level, p);
        arrow.m_36781_(10);
        arrow.m_146922_(30);
        // A spark and a null shooter are both expected to open no portal; the isEmpty check below
        // confirms it.
        hit(tool, new Spark_Entity(w.level, p), mob, p);
        hit(tool, arrow, mob, null);
        assertTrue(w.all(Abyss_Blast_Portal_Entity.class).isEmpty());
        // An entity hit that opens a portal still returns false.
        assertFalse(hit(tool, arrow, mob, p));
        hit(tool, new ThrownTool(w.level, tool), null, p);
        var portals = w.all(Abyss_Blast_Portal_Entity.class);
        assertEquals(2, portals.size());
        var a = portals.get(0);
        // The arrow's portal sits at the mob's position and takes the arrow's yaw of 30.
        at(a, 4, 64, 0);
        assertEquals(30, a.yaw);
        // The arrow hit gives damage 3, while the thrown tool's portal below gets the player's
        // full attack value, 6.
        assertEquals(3, a.damage);
        assertSame(p, a.caster);
        // The second portal is at the block impact point 2,64,2, so block hits open portals too.
        at(portals.get(1), 2, 64, 2);
        assertEquals(6, portals.get(1).damage);
    }

    @Test
    void stormEssence() {
        var w = new TestWorld();
        var p = w.player;
        p.setAttributeValue(Attributes.f_22281_, 5);
        var tool = TestWorld.tool(STORM_ESSENCE_MODIFIER, 1);
        LivingEntity mob = w.mob(4, 0);
        // Neither a phantom arrow nor a null shooter makes sparks.
        hit(tool, new Phantom_Arrow_Entity(w.level, p), mob, p);
        hit(tool, new ThrownTool(w.level, tool), mob, null);
        assertTrue(w.all(Spark_Entity.class).isEmpty());
        // The thrown tool's entity hit fires but returns false.
        assertFalse(hit(tool, w.add(new ThrownTool(w.level, tool), 1, 65, 0), mob, p));
        var sparks = w.all(Spark_Entity.class);
        // Each spark's heading, atan2(z, x) in degrees divided by 45 and rounded, falls in a
        // different one of eight slots, so the eight sparks point every 45 degrees.
        assertEquals(8, sparks.stream().map(s -> Math.floorMod(Math.round(
                Math.toDegrees(Math.atan2(s.m_20184_().f_82481_, s.m_20184_().f_82479_)) / 45), 8)).collect(toSet()).size());
        for (Spark_Entity s : sparks) {
            // Sparks start at the target's position raised by 0.1.
            at(s, 4, 64.1, 0);
            assertEquals(2, s.damage);
            assertEquals(2, s.areaDamage);
            assertEquals(1, s.areaRadius);
        }
        var storm = w.all(Lightning_Storm_Entity.class).get(0);
        at(storm, 4, 64, 0);
        // The storm's damage 5 equals the player's attack value.
        assertEquals(5, storm.damage);
        assertSame(p, storm.caster);
        assertEquals(1, w.all(ScreenShake_Entity.class).size());
        // The particle list holds exactly one entry, LIGHTNING_EXPLODE.
        assertEquals(List.of(ModParticle.LIGHTNING_EXPLODE.get()), w.level.particles);
        w.ticks(19);
        hit(tool, new ThrownTool(w.level, tool), null, p);
        // After 19 more ticks a block hit adds no sparks, so the modifier is still cooling down.
        assertEquals(8, w.all(Spark_Entity.class).size());
        w.ticks(1);
        hit(tool, new ThrownTool(w.level, tool), null, p);
        // At the 20th tick a block hit fires again: eight more sparks and a second storm.
        assertEquals(16, w.all(Spark_Entity.class).size());
        assertEquals(2, w.all(Lightning_Storm_Entity.class).size());
    }

    @Test
    void voidScatterArrow() {
        var w = new TestWorld();
        var tool = TestWorld.tool(VOID_SCATTER_ARROW_MODIFIER, 1);
        LivingEntity mob = w.mob(4, 0), other = w.mob(-4, 0);
        var arrow = new Phantom_Arrow_Entity(w.level, w.player);
        arrow.m_36781_(10);
        hit(tool, new ThrownTool(w.level, tool), mob, w.player);
        // Neither a thrown tool nor a null shooter scatters shards.
        hit(tool, arrow, mob, null);
        assertFalse(hit(tool, arrow, mob, w.player));
        var shards = w.all(Void_Shard_Entity.class);
        // One hit makes 17 shards.
        assertEquals(17, shards.size());
        for (Void_Shard_Entity s : shards) {
            // Every shard stores 3 under the damage key.
            assertEquals(3, s.getPersistentData().m_128457_(VoidJawModifier.SHARD_DAMAGE_KEY));
            assertTrue(s.m_20182_().m_82554_(mob.m_20182_()) < 1);
            assertTrue(s.m_20184_().f_82480_ > 0); // scattered upward, away from the struck entity
        }
        assertNotEquals(0, shards.get(1).m_20184_().f_82479_); // spread around, not on one line
        other.m_6469_(new DamageSource(shards.get(0), w.player), 100);
        // other drops from 20 to 17 although 100 was passed, so a shard's damage is set to its
        // stored 3.
        assertEquals(17, other.m_21223_());
        hit(tool, arrow, null, w.player);
        // A block hit scatters another 17 shards.
        assertEquals(34, w.all(Void_Shard_Entity.class).size());
    }

    @Test
    void cursiumBow() {
        var w = new TestWorld();
        var p = w.player;
        // Only this tool has the bow tag; it carries level 2.
        var bow = TestWorld.tool(CURSIUM_BOW_MODIFIER, 2, TinkerTags.Items.BOWS);
        var arrow = w.add(new Phantom_Arrow_Entity(w.level, p), 1, 65, 2);
        arrow.m_146922_(10);
        arrow.m_146926_(20);
        arrow.m_20334_(0, 0, 3);
        arrow.m_36781_(7);
        launch(bow, CURSIUM_BOW_MODIFIER, p, arrow, true);
        // A tool without the bow tag and a ThrownTool projectile are also launched; the counts
        // below allow only two ghosts in all.
        launch(TestWorld.tool(CURSIUM_BOW_MODIFIER, 1), CURSIUM_BOW_MODIFIER, p, arrow, true);
        launch(bow, CURSIUM_BOW_MODIFIER, p, new ThrownTool(w.level, bow), true);
        IntSupplier n = () -> w.all(Phantom_Arrow_Entity.class).size();
        w.ticks(2);
        // n also counts the original arrow, so 1 means no ghost yet after 2 ticks.
        assertEquals(1, n.getAsInt());
        w.ticks(1);
        // The first ghost appears on the third tick.
        assertEquals(2, n.getAsInt());
        var ghost = w.all(Phantom_Arrow_Entity.class).get(1);
        at(ghost, 1, 65, 2);
        assertEquals(10, ghost.m_146908_());
        assertEquals(20, ghost.m_146909_());
        // The ghost copies the arrow's position, yaw, pitch, z velocity of 3 and the value 7 set
        // on it.
        assertEquals(3, ghost.m_20184_().f_82481_);
        assertEquals(7, ghost.m_36789_());
        assertSame(p, ghost.shooter);
        // The ghost carries only the cursium bow modifier.
        assertEquals(List.of(CURSIUM_BOW_MODIFIER), ids(ghost));
        w.ticks(2);
        assertEquals(2, n.getAsInt());
        w.ticks(1);
        // The second ghost follows three ticks after the first, and none come after it.
        assertEquals(3, n.getAsInt());
        w.ticks(10);
        assertEquals(3, n.getAsInt());
        launch(bow, CURSIUM_BOW_MODIFIER, p, arrow, true);
        // Posting a server stopping event drops the ghosts still pending from the last launch, so
        // no arrow appears in the next 10 ticks.
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(w.server));
        w.ticks(10);
        assertEquals(3, n.getAsInt());
    }

    @Test
    void wrathOfTheDesert() {
        var w = new TestWorld();
        var p = w.player;
        var bow = TestWorld.tool(WRATH_OF_DESERT_MODIFIER, 1, TinkerTags.Items.BOWS);
        Projectile arrow = new Phantom_Arrow_Entity(w.level, p);
        BiConsumer<ItemStack, Boolean> fire = (t, pr) -> launch(t, WRATH_OF_DESERT_MODIFIER, p, arrow, pr);
        // A mob at distance 45 is out of reach, so the first volley has no target.
        w.mob(0, 45);
        fire.accept(bow, true);
        var foe = w.mob(0, 10);
        fire.accept(bow, true);
        // Putting the foe on the player's team makes the third volley untargeted again.
        foe.team = p.team = "a";
        fire.accept(bow, true);
        // A non-primary launch and a tool without the bow tag fire nothing, which leaves nine
        // orbs: three volleys of three.
        fire.accept(bow, false);
        fire.accept(TestWorld.tool(WRATH_OF_DESERT_MODIFIER, 1), true);
        var orbs = w.all(Cursed_Sandstorm_Entity.class);
        assertEquals(9, orbs.size());
        for (int i = 0; i < 9; i++) {
            var o = orbs.get(i);
            // Only the middle volley, orbs 3 to 5, targets the foe at distance 10.
            assertSame(i / 3 == 1 ? foe : null, o.target);
            assertEquals(5, o.damage);
            assertEquals(15, o.setUp);
            double r = Math.toRadians(15 * (i % 3 - 1));
            // The three orbs of a volley sit at -15, 0 and 15 degrees on a circle of radius 1
            // around the player, at p.m_20188_() minus 0.5.
            at(o, -Math.sin(r), p.m_20188_() - 0.5, Math.cos(r));
        }
        // One sound is played per volley that fires.
        assertEquals(List.of(SoundEvents.f_11687_, SoundEvents.f_11687_, SoundEvents.f_11687_), w.level.sounds);
    }

    @Test
    void thrownToolTakesItsToolsModifiers() {
        var w = new TestWorld();
        var tool = TestWorld.tool(ABYSS_BLAST_MODIFIER, 1);
        // A thrown tool added to the level gets its tool's modifiers.
        var fresh = w.add(new ThrownTool(w.level, tool), 0, 65, 0);
        var carrying = new ThrownTool(w.level, tool);
        EntityModifierCapability.getCapability(carrying).addModifiers(ToolStack.from(TestWorld.tool(STORM_ESSENCE_MODIFIER, 1)).getModifiers());
        w.add(carrying, 0, 65, 0);
        var bare = w.add(new ThrownTool(w.level, new ItemStack(new ModifiableItem())), 0, 65, 0);
        assertEquals(List.of(ABYSS_BLAST_MODIFIER), ids(fresh));
        // A thrown tool that already carries modifiers keeps its own, not the tool's.
        assertEquals(List.of(STORM_ESSENCE_MODIFIER), ids(carrying));
        // A tool with no modifiers leaves its thrown tool with none.
        assertEquals(List.of(), ids(bare));
    }
}
