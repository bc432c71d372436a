/*
 * Tests the armor modifiers' event behavior, each in a fresh TestWorld whose player p wears a tool
 * built by tool() in one slot. Fluid, fog and target events are posted straight to
 * MinecraftForge.EVENT_BUS and checked by their cancel result or fields. Damage and tick cases go
 * through entity and world calls and then read back effects, fire values, health, velocity,
 * cooldowns and spawned entities. Chance-based behavior is pinned by replacing an entity's random
 * with roll(r), and pairs of rolls just either side of a threshold show where the split lies.
 */
package org.hp.tinkers_of_cataclysm;

import static com.github.L_Ender.cataclysm.init.ModEffect.*;
import static net.minecraft.client.renderer.FogRenderer.FogMode.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static org.hp.tinkers_of_cataclysm.TestWorld.roll;
import static org.hp.tinkers_of_cataclysm.TestWorld.tool;
import static org.junit.jupiter.api.Assertions.*;

import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;
import com.github.L_Ender.lionfishapi.server.event.StandOnFluidEvent;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Camera;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import org.junit.jupiter.api.Test;

class ArmorEventsTest {
    /**
     * JUnit builds a new instance for each test method by default, so every test starts from its
     * own world and player.
     */
    private final TestWorld w = new TestWorld();
    private final LivingEntity p = w.player;

    /**
     * Both entity arguments are e, so each hit names a single attacker.
     */
    private static DamageSource by(Entity e) {
        return new DamageSource(e, e);
    }

    /**
     * Passes when v and (x, y, z), run through m_82546_ and m_82556_, give 0 within 1e-9; v's text
     * becomes the failure message.
     */
    private static void near(Vec3 v, double x, double y, double z) {
        assertEquals(0, v.m_82546_(new Vec3(x, y, z)).m_82556_(), 1e-9, v.toString());
    }

    /**
     * The boots wearer gets a canceled event for the fluid in lava and for f_76194_, but not for
     * f_76193_.
     */
    @Test
    void bootsStandOnLavaUnlessSneakingWaterOrUnmodified() {
        p.m_8061_(FEET, tool(IGNITIUM_BOOTS_MODIFIER, 1));
        LivingEntity bare = w.mob(2, 0);
        // This mob's FEET tool carries the leggings modifier rather than the boots one, so its
        // event for lava stays uncanceled.
        bare.m_8061_(FEET, tool(IGNITIUM_LEGGINGS_MODIFIER, 1));
        var lava = new FluidState(Fluids.f_76195_);
        assertTrue(MinecraftForge.EVENT_BUS.post(new StandOnFluidEvent(p, lava)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new StandOnFluidEvent(p, new FluidState(Fluids.f_76194_))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new StandOnFluidEvent(p, new FluidState(Fluids.f_76193_))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new StandOnFluidEvent(bare, lava)));
        // After m_20260_(true), the same wearer no longer gets a cancel on lava.
        p.m_20260_(true);
        assertFalse(MinecraftForge.EVENT_BUS.post(new StandOnFluidEvent(p, lava)));
    }

    @Test
    void leggingsBrandStacksToFourAndIgnitesUnburntAttackers() {
        p.m_8061_(LEGS, tool(IGNITIUM_LEGGINGS_MODIFIER, 1));
        LivingEntity a = w.mob(2, 0), burning = w.mob(3, 0), lucky = w.mob(4, 0);
        // A roll of 0.5 gives lucky no brand, while 0.49 below does, so the chance threshold lies
        // between them.
        p.random = roll(0.5);
        p.m_6469_(by(lucky), 1);
        assertFalse(lucky.m_21023_(EFFECTBLAZING_BRAND.get()));
        p.random = roll(0.49);
        // Each hit raises the amplifier by one from 0 to 4, and the sixth hit stays at 4; the
        // duration is set back to 100 every time.
        for (int amp : new int[] {0, 1, 2, 3, 4, 4}) {
            // f_19802_ is zeroed before each repeated hit here and in the later tests, so every
            // call in the sequence is handled and can add a level.
            p.f_19802_ = 0;
            p.m_6469_(by(a), 1);
            MobEffectInstance brand = a.m_21124_(EFFECTBLAZING_BRAND.get());
            assertEquals(amp, brand.m_19564_());
            assertEquals(100, brand.m_19557_());
        }
        // After the loop, a reads 100 from m_20094_. burning, started with m_20254_(1), still
        // reads 20 after its hit, so an attacker that is already burning does not get the longer
        // value.
        assertEquals(100, a.m_20094_());
        burning.m_20254_(1);
        p.f_19802_ = 0;
        p.m_6469_(by(burning), 1);
        assertEquals(20, burning.m_20094_());
        p.f_19802_ = 0;
        // A hit whose source is the wearer itself puts no brand on the wearer.
        p.m_6469_(by(p), 1);
        assertFalse(p.m_21023_(EFFECTBLAZING_BRAND.get()));
    }

    @Test
    void helmetBrandsVictimsAndClearsLavaFog() {
        p.m_8061_(HEAD, tool(IGNITIUM_HELMET_MODIFIER, 1));
        LivingEntity hit = w.mob(2, 0), missed = w.mob(3, 0);
        // The helmet brands at a roll of 0.09 but not at 0.1, a lower split than the leggings'
        // 0.49/0.5. Its brand lasts 60 with amplifier 0.
        p.random = roll(0.1);
        missed.m_6469_(by(p), 1);
        assertFalse(missed.m_21023_(EFFECTBLAZING_BRAND.get()));
        p.random = roll(0.09);
        hit.m_6469_(by(p), 1);
        MobEffectInstance brand = hit.m_21124_(EFFECTBLAZING_BRAND.get());
        assertEquals(60, brand.m_19557_());
        assertEquals(0, brand.m_19564_());

        // eye looks through a client LocalPlayer that wraps the server player wearing the helmet.
        // The camera of hit, which wears nothing, is one of the uncanceled cases below.
        Camera eye = new Camera(new LocalPlayer(new Level(true), w.player));
        var fog = new ViewportEvent.RenderFog(FOG_TERRAIN, FogType.LAVA, eye, 0.25F, 1F);
        assertTrue(MinecraftForge.EVENT_BUS.post(fog)); // the renderer takes the planes only from a canceled event
        // The planes -8 and 32 replace the 0.25 and 1 passed in.
        assertEquals(-8F, fog.getNearPlaneDistance());
        assertEquals(32F, fog.getFarPlaneDistance());
        // Changing any one of fog mode, fog type or camera leaves the event uncanceled, with its
        // planes untouched.
        for (var other : List.of(new ViewportEvent.RenderFog(FOG_SKY, FogType.LAVA, eye, 0.25F, 1F),
                new ViewportEvent.RenderFog(FOG_TERRAIN, FogType.WATER, eye, 0.25F, 1F),
                new ViewportEvent.RenderFog(FOG_TERRAIN, FogType.LAVA, new Camera(hit), 0.25F, 1F))) {
            assertFalse(MinecraftForge.EVENT_BUS.post(other));
            assertEquals(0.25F, other.getNearPlaneDistance());
            assertEquals(1F, other.getFarPlaneDistance());
        }
    }

    @Test
    void ancientMetalDeniesDesertCurseInAnySlotAndStripsItOnTick() {
        // For each of the four armor slots, a fresh mob with the modifier there refuses the curse:
        // m_7292_ returns false and the effect is absent. It still accepts the brand, so the
        // refusal is specific to that effect.
        for (EquipmentSlot slot : List.of(HEAD, CHEST, LEGS, FEET)) {
            LivingEntity m = w.mob(2, 0);
            m.m_8061_(slot, tool(ANCIENT_METAL_ARMOR_MODIFIER, 1));
            assertFalse(m.m_7292_(new MobEffectInstance(EFFECTCURSE_OF_DESERT.get(), 100)), slot.name());
            assertFalse(m.m_21023_(EFFECTCURSE_OF_DESERT.get()));
            assertTrue(m.m_7292_(new MobEffectInstance(EFFECTBLAZING_BRAND.get(), 100)));
        }
        LivingEntity cursed = w.mob(3, 0), plain = w.mob(4, 0);
        cursed.m_7292_(new MobEffectInstance(EFFECTCURSE_OF_DESERT.get(), 100));
        plain.m_7292_(new MobEffectInstance(EFFECTCURSE_OF_DESERT.get(), 100));
        // The modifier goes on only after cursed already holds the curse, so the single tick has
        // to remove an existing effect. plain, never equipped, keeps it.
        cursed.m_8061_(FEET, tool(ANCIENT_METAL_ARMOR_MODIFIER, 1));
        w.ticks(1);
        assertFalse(cursed.m_21023_(EFFECTCURSE_OF_DESERT.get()));
        assertTrue(plain.m_21023_(EFFECTCURSE_OF_DESERT.get()));
    }

    @Test
    void monstrousHelmBlastsNearbyAtHalfHealthThenCoolsDown() {
        var helm = tool(MONSTROUS_HELM_MODIFIER, 1);
        p.m_8061_(HEAD, helm);
        // With the attack attribute at 6, close loses 3 health in the blast, going from 20 to 17.
        p.setAttributeValue(Attributes.f_22281_, 6);
        LivingEntity close = w.mob(0, -2), far = w.mob(0, 6);
        // At 10.5 health the tick does nothing, and at 10 the blast fires.
        p.m_21153_(10.5F);
        w.ticks(1);
        assertEquals(20, close.m_21223_());
        p.m_21153_(10);
        w.ticks(1);
        assertEquals(17, close.m_21223_());
        assertEquals(20, far.m_21223_());
        // close, at (0, -2), is pushed to (0, 0.15, -1.5), in the same direction as its offset
        // from p. far, at (0, 6), keeps full health.
        near(close.m_20184_(), 0, 0.15, -1.5);
        // One blast sets 350 ticks of cooldown on the helm's item and 200 ticks of
        // EFFECTMONSTROUS. The following tick, still at 10 health, leaves close at 17.
        assertEquals(350, w.player.m_36335_().remaining(helm.m_41720_()));
        assertEquals(200, p.m_21124_(EFFECTMONSTROUS.get()).m_19557_());
        w.ticks(1);
        assertEquals(17, close.m_21223_());
    }

    @Test
    void remnantSkullFlingsTargeterAwayOncePerCooldown() {
        p.m_8061_(HEAD, tool(REMNANT_SKULL_MODIFIER, 1));
        LivingEntity m = w.mob(3, 0), other = w.mob(-3, 0);
        // m starts moving at (0, 0.3, 0), so the checks can show that the fling changes only the x
        // part.
        m.m_20334_(0, 0.3, 0);
        m.random = roll(0.5);
        p.random = roll(0.5);
        // The wearer's roll decides the fling. At 0.5, m is unmoved. At 0.49, m's x velocity
        // becomes 0.55, pointing away from p since m is at +3; y is kept and f_19812_ is set.
        MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(m, p));
        near(m.m_20184_(), 0, 0.3, 0);
        p.random = roll(0.49);
        MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(m, p));
        near(m.m_20184_(), 0.55, 0.3, 0);
        assertTrue(m.f_19812_);
        other.random = roll(0.5);
        // 59 ticks after the fling, other at -3 is still not moved, even though p's roll stays at
        // 0.49. One more tick, 60 in all, lets other be flung to -0.55, away on its own side.
        w.ticks(59);
        MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(other, p));
        near(other.m_20184_(), 0, 0, 0);
        w.ticks(1);
        MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(other, p));
        near(other.m_20184_(), -0.55, 0, 0);
    }

    @Test
    void witheriteMarksBothWaysAndFiresMissileOrLaserEvery40Ticks() {
        p.m_8061_(HEAD, tool(WITHERITE_ARMOR_MODIFIER, 1));
        p.m_8061_(FEET, tool(WITHERITE_ARMOR_MODIFIER, 2));
        p.setAttributeValue(Attributes.f_22281_, 10);
        // hit is struck by p and hitter strikes p, so marks go both ways. ally also strikes p, but
        // joins p's team "t" before anything fires. unmarked never meets p.
        LivingEntity hit = w.mob(0, 5), hitter = w.add(new LivingEntity(w.level), 3, 70, -4);
        LivingEntity unmarked = w.mob(5, 0), ally = w.mob(-5, 0);
        hit.m_6469_(by(p), 1);
        p.m_6469_(by(hitter), 1);
        p.f_19802_ = 0;
        p.m_6469_(by(ally), 1);
        ally.team = p.team = "t";
        // With the roll at 0.24, nothing spawns through tick 39. On tick 40 one missile appears
        // for each of hit and hitter, and none for the ally.
        p.random = roll(0.24);
        w.ticks(39);
        assertTrue(w.all(Wither_Homing_Missile_Entity.class).isEmpty());
        w.ticks(1);
        var missiles = w.all(Wither_Homing_Missile_Entity.class);
        assertEquals(Set.of(hit, hitter), missiles.stream().map(e -> e.target).collect(Collectors.toSet()));
        for (var e : missiles) {
            // Each missile deals 9 damage with the attack attribute at 10, is shot by p, and
            // starts at p's m_20188_ height over x and z 0.
            assertEquals(9F, e.damage, 1e-5);
            assertSame(p, e.shooter);
            near(e.m_20182_(), 0, p.m_20188_(), 0);
        }
        // At a roll of 0.25, the next 40 ticks add two lasers and no further missiles, so 0.24 and
        // 0.25 straddle the split between missile and laser.
        p.random = roll(0.25);
        w.ticks(40);
        var lasers = w.all(Laser_Beam_Entity.class);
        assertEquals(2, lasers.size());
        assertEquals(2, w.all(Wither_Homing_Missile_Entity.class).size());
        for (var e : lasers) {
            assertEquals(9F, e.damage, 1e-5);
            near(e.m_20182_(), 0, p.m_20188_(), 0);
            // Scaling a laser's m_20154_ by the length of its direction must give the direction
            // back, so each beam faces the way it points.
            near(e.m_20154_().m_82490_(Math.sqrt(e.direction.m_82556_())), e.direction.f_82479_, e.direction.f_82480_, e.direction.f_82481_);
        }
        // Each laser's direction is the vector from p's m_146892_ to that of one target, hit or
        // hitter; the vectors are compared as strings.
        assertEquals(Set.of(hit.m_146892_().m_82546_(p.m_146892_()).toString(), hitter.m_146892_().m_82546_(p.m_146892_()).toString()),
                lasers.stream().map(e -> e.direction.toString()).collect(Collectors.toSet()));
    }
}
