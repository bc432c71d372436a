/*
 * Tests the four Cursium armor modifiers worn by the server player p. The helmet and boots
 * abilities fire through key(), which presses a key mapping on a client player wrapping p and
 * posts a key input event. Chestplate rebirth, leggings dodging and the boots' fall cut go through
 * damage calls and posted fall events. Results are read back as effect times, item cooldowns,
 * velocity, health, and the sounds and particles the world records.
 */
package org.hp.tinkers_of_cataclysm;

import static com.github.L_Ender.cataclysm.init.ModKeybind.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static org.junit.jupiter.api.Assertions.*;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModParticle;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;

import org.hp.tinkers_of_cataclysm.network.CursiumArmorAbilityPacket;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.modifiers.ModifierId;

class CursiumArmorTest {
    /**
     * A new TestWorld per test instance, so cooldowns and spawned mobs do not carry between tests.
     */
    final TestWorld w = new TestWorld();
    final ServerPlayer p = w.player;
    /**
     * The damage-type tags that the dodge and rebirth tests attach to their sources.
     */
    static final TagKey<DamageType> PROJ = DamageTypeTags.f_268524_, BYPASS = DamageTypeTags.f_268738_;
    final Item helm = ModItems.CURSIUM_HELMET.get(), boots = ModItems.CURSIUM_BOOTS.get();

    void wear(LivingEntity e, EquipmentSlot s, ModifierId id) {
        e.m_8061_(s, TestWorld.tool(id, 1));
    }

    void key(KeyMapping k) {
        // The client player is replaced on every call with a LocalPlayer over a new client Level
        // wrapping p, so the press is read against p's current equipment.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true), p);
        while (HELMET_KEY_ABILITY.m_90859_() | BOOTS_KEY_ABILITY.m_90859_()) { } // drop stale presses
        k.press();
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    int cd(Item i) {
        return p.m_36335_().remaining(i);
    }

    @SafeVarargs
    final DamageSource src(TagKey<DamageType>... t) {
        return new DamageSource(null, w.mob(9, 9), t);
    }

    @SafeVarargs
    final boolean dodged(double r, TagKey<DamageType>... t) {
        p.random = TestWorld.roll(r);
        float h = p.m_21223_();
        p.f_19802_ = 0;
        return !p.m_6469_(src(t), 1) && h == p.m_21223_();
    }

    /**
     * Returns 0 when e lacks m, which lets several durations be summed into one zero check.
     */
    static int time(LivingEntity e, MobEffect m) {
        MobEffectInstance i = e.m_21124_(m);
        return i == null ? 0 : i.m_19557_();
    }

    /**
     * A mob at 24.5 gets 160 ticks of f_19619_ and one at 24.7 gets none, so the reach ends
     * between them. The wearer gets none, and the helmet item takes 200 ticks of cooldown.
     */
    @Test
    void helmetKeyMakesOthersInRangeGlow() {
        LivingEntity near = w.mob(24.5, 0), far = w.mob(24.7, 0);
        wear(p, HEAD, CURSIUM_HELMET_MODIFIER);
        key(HELMET_KEY_ABILITY);
        assertEquals(160, time(near, MobEffects.f_19619_));
        assertEquals(0, time(far, MobEffects.f_19619_) + time(p, MobEffects.f_19619_));
        assertEquals(200, cd(helm));
    }

    @Test
    void helmetDoesNothingOutOfRangeOnCooldownWithoutModifierOrOtherCode() {
        // With the only mob at 30, the press sets no cooldown, so an ability with nobody in range
        // is not spent.
        w.mob(30, 0);
        wear(p, HEAD, CURSIUM_HELMET_MODIFIER);
        key(HELMET_KEY_ABILITY);
        assertEquals(0, cd(helm));
        LivingEntity near = w.mob(5, 0);
        wear(p, FEET, CURSIUM_BOOTS_MODIFIER);
        // Three cases leave near without the effect and the cooldowns unchanged: code 6 on the
        // channel, the boots modifier in HEAD, and a preset 50-tick cooldown.
        CursiumNetwork.CHANNEL.sendToServer(new CursiumArmorAbilityPacket(6));
        wear(p, HEAD, CURSIUM_BOOTS_MODIFIER);
        key(HELMET_KEY_ABILITY);
        assertEquals(0, time(near, MobEffects.f_19619_) + cd(helm) + cd(boots));
        wear(p, HEAD, CURSIUM_HELMET_MODIFIER);
        p.m_36335_().m_41524_(helm, 50);
        key(HELMET_KEY_ABILITY);
        assertEquals(0, time(near, MobEffects.f_19619_));
        assertEquals(50, cd(helm));
    }

    @Test
    void bootsKeyDashesAlongFacingOnlyOnGroundOffCooldown() {
        wear(p, FEET, CURSIUM_BOOTS_MODIFIER);
        // From (0.5, -1, 0.5), the dash keeps x at 0.5, replaces y with 0.4 and moves z to 2.3. It
        // also sets f_19812_ and starts a 200-tick cooldown.
        p.m_20334_(0.5, -1, 0.5);
        key(BOOTS_KEY_ABILITY);
        Vec3 v = p.m_20184_();
        assertEquals(0.5, v.f_82479_, 1e-5);
        assertEquals(0.4, v.f_82480_, 1e-9);
        assertEquals(2.3, v.f_82481_, 1e-5);
        assertTrue(p.f_19812_);
        assertEquals(200, cd(boots));
        key(BOOTS_KEY_ABILITY);
        // assertSame checks that the very same vector object remains, so any write to velocity
        // would fail it. This is checked once while on cooldown, and again with the cooldown
        // cleared but after m_6853_(false).
        assertSame(v, p.m_20184_());
        p.m_36335_().m_41524_(boots, 0);
        p.m_6853_(false);
        key(BOOTS_KEY_ABILITY);
        assertSame(v, p.m_20184_());
        assertEquals(0, cd(boots));
    }

    @Test
    void chestplateRebirthOnLethalDamage() {
        wear(p, CHEST, CURSIUM_CHESTPLATE_MODIFIER);
        // A 30-damage hit leaves the wearer at 5 health with 200 ticks of f_19606_ and 100 ticks
        // of EFFECTGHOST_FORM. The world also records a sound and a CURSED_ALGIZ particle.
        p.m_6469_(src(), 30);
        assertEquals(5, p.m_21223_());
        assertEquals(200, time(p, MobEffects.f_19606_));
        assertEquals(100, time(p, ModEffect.EFFECTGHOST_FORM.get()));
        assertTrue(w.level.sounds.contains(SoundEvents.f_12513_));
        assertTrue(w.level.particles.contains(ModParticle.CURSED_ALGIZ.get()));
    }

    @Test
    void rebirthRefusedUnderGhostEffectsAndAgainstBypassDamage() {
        // Each pass uses a fresh mob. With ghost sickness already on it, with ghost form on it, or
        // (for null) hit by a BYPASS-tagged source, every mob ends at 0 health.
        for (MobEffect m : new MobEffect[] {ModEffect.EFFECTGHOST_SICKNESS.get(), ModEffect.EFFECTGHOST_FORM.get(), null}) {
            LivingEntity e = w.mob(3, 3);
            wear(e, CHEST, CURSIUM_CHESTPLATE_MODIFIER);
            if (m != null) {
                e.m_7292_(new MobEffectInstance(m, 50));
            }
            e.m_6469_(m == null ? src(BYPASS) : src(), 30);
            assertEquals(0, e.m_21223_());
        }
    }

    @Test
    void leggingsDodgeByRoll() {
        wear(p, LEGS, CURSIUM_LEGGINGS_MODIFIER);
        // PROJ sources are dodged below a roll of 0.15 and untagged ones below 0.08. A BYPASS
        // source is not dodged even at roll 0.
        assertTrue(dodged(0.149, PROJ));
        assertFalse(dodged(0.15, PROJ));
        assertTrue(dodged(0.079));
        assertFalse(dodged(0.08));
        assertFalse(dodged(0, BYPASS));
    }

    @Test
    void bootsCutFallDistance() {
        wear(p, FEET, CURSIUM_BOOTS_MODIFIER);
        LivingFallEvent f = new LivingFallEvent(p, 10), g = new LivingFallEvent(w.mob(2, 2), 10);
        MinecraftForge.EVENT_BUS.post(f);
        MinecraftForge.EVENT_BUS.post(g);
        // A 10-block fall is cut to 3 for the wearer, while the mob without the boots keeps 10.
        assertEquals(3, f.getDistance(), 1e-5);
        assertEquals(10, g.getDistance());
    }
}
