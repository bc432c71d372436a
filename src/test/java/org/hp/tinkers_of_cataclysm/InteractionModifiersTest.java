/*
 * Tests four interaction modifiers: the ancient spear, incinerator, structure eye and void rune.
 * Their tool hooks are called directly through TestWorld's hook() and entry(). Each test builds
 * its own TestWorld with server player p, then checks the returned InteractionResult, the
 * entities, sounds and screen shakes recorded in the level, item cooldowns and the player's action
 * bar. Client-side calls use a LocalPlayer on a separate client Level to show nothing spawns
 * there. A resource test compares each structure eye recipe file with one JSON template.
 */
package org.hp.tinkers_of_cataclysm;

import static net.minecraft.world.InteractionHand.*;
import static net.minecraft.world.InteractionResult.*;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static net.minecraft.world.level.block.state.BlockState.*;
import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;
import static org.hp.tinkers_of_cataclysm.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;
import static slimeknights.tconstruct.common.TinkerTags.Items.*;
import static slimeknights.tconstruct.library.modifiers.ModifierHooks.*;
import static slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource.*;

import com.github.L_Ender.cataclysm.config.CMCommonConfig;
import com.github.L_Ender.cataclysm.entity.effect.*;
import com.github.L_Ender.cataclysm.entity.projectile.*;
import com.github.L_Ender.cataclysm.init.*;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import slimeknights.tconstruct.library.modifiers.*;
import slimeknights.tconstruct.library.modifiers.hook.interaction.InteractionSource;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

class InteractionModifiersTest {
    /**
     * Looks up the GENERAL_INTERACT hook of modifier id on t and calls onToolUse with a fresh
     * ToolStack view and the modifier's entry, returning its result.
     */
    static InteractionResult use(ItemStack t, ModifierId id, Player p, InteractionHand h, InteractionSource s) {
        return hook(t, id, GENERAL_INTERACT).onToolUse(ToolStack.from(t), entry(t, id), p, h, s);
    }

    @Test
    void ancientSpearHurlsSandstorm() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        ItemStack t = tool(ANCIENT_SPEAR_MODIFIER, 1);
        // Facing is set with m_146922_(-90) and m_146926_(30). The sandstorm's direction must
        // equal p's m_20154_, it starts at (1, eye height - 0.5, 0), and it has damage 6 and state
        // 1.
        p.m_146922_(-90);
        p.m_146926_(30);
        assertEquals(CONSUME, use(t, ANCIENT_SPEAR_MODIFIER, p, MAIN_HAND, LEFT_CLICK));
        Sandstorm_Projectile s = w.all(Sandstorm_Projectile.class).get(0);
        assertEquals(6f, s.damage);
        assertEquals(1, s.state);
        assertEquals(0, s.direction.m_82554_(p.m_20154_()), 1e-6);
        assertEquals(0, s.m_20182_().m_82554_(new Vec3(1, p.m_20188_() - .5, 0)), 1e-6);
        Level c = new Level(true);
        // A left click from a client player still returns CONSUME, but the client Level stays
        // empty.
        assertEquals(CONSUME, use(t, ANCIENT_SPEAR_MODIFIER, new LocalPlayer(c, p), MAIN_HAND, LEFT_CLICK));
        assertEquals(List.of(), c.entities);
    }

    @Test
    void brokenOtherHandSourceOrTagPass() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        // Every tool here carries the STAFFS and INTERACTABLE_RIGHT tags, so the tag checks pass.
        // The opposite click then passes, and so does the matching click once the tool is broken.
        for (ModifierId id : List.of(ANCIENT_SPEAR_MODIFIER, INCINERATOR_MODIFIER, STRUCTURE_EYE_MODIFIER, VOID_RUNE_MODIFIER)) {
            // The spear answers left clicks and the other three answer right clicks.
            InteractionSource s = id == ANCIENT_SPEAR_MODIFIER ? LEFT_CLICK : RIGHT_CLICK;
            ItemStack t = tool(id, 1, STAFFS, INTERACTABLE_RIGHT);
            p.m_8061_(MAINHAND, t);
            assertEquals(PASS, use(t, id, p, MAIN_HAND, s == LEFT_CLICK ? RIGHT_CLICK : LEFT_CLICK));
            ToolStack.from(t).setBroken(true);
            assertEquals(PASS, use(t, id, p, MAIN_HAND, s));
        }
        // Using the spear from the off hand, the structure eye without STAFFS, and the void rune
        // without INTERACTABLE_RIGHT each pass as well.
        assertEquals(PASS, use(tool(ANCIENT_SPEAR_MODIFIER, 1), ANCIENT_SPEAR_MODIFIER, p, OFF_HAND, LEFT_CLICK));
        assertEquals(PASS, use(tool(STRUCTURE_EYE_MODIFIER, 1, INTERACTABLE_RIGHT), STRUCTURE_EYE_MODIFIER, p, MAIN_HAND, RIGHT_CLICK));
        assertEquals(PASS, use(tool(VOID_RUNE_MODIFIER, 1, STAFFS), VOID_RUNE_MODIFIER, p, MAIN_HAND, RIGHT_CLICK));
        // None of the passing calls spawned anything, wrote to the action bar or started using an
        // item.
        assertEquals(List.of(p), w.level.entities);
        assertEquals(List.of(), p.actionBar);
        assertTrue(p.m_21211_().m_41619_());
    }

    @Test
    void incineratorChargesThenReleasesFlameStrikes() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        ItemStack t = tool(INCINERATOR_MODIFIER, 1);
        var h = hook(t, INCINERATOR_MODIFIER, GENERAL_INTERACT);
        var v = ToolStack.from(t);
        var e = entry(t, INCINERATOR_MODIFIER);
        p.m_8061_(MAINHAND, t);
        p.m_146922_(-90);
        assertEquals(CONSUME, use(t, INCINERATOR_MODIFIER, p, MAIN_HAND, RIGHT_CLICK));
        assertSame(t, p.m_21211_());
        // The use lasts 72000 ticks with the bow animation. A remaining-use argument of 72000 - i
        // therefore means i ticks of charge.
        assertEquals(72000, h.getUseDuration(v, e));
        assertEquals(UseAnim.BOW, h.getUseAction(v, e));
        // Charge ticks 59 through 61 produce exactly one FLAME_BURST sound.
        for (int i = 59; i < 62; i++) {
            h.onUsingTick(v, e, p, 72000 - i);
        }
        assertEquals(List.of(ModSounds.FLAME_BURST.get()), w.level.sounds);
        // Releasing after 59 ticks, and releasing after 1000 ticks from (100, 64, 0), both leave
        // the cooldown at 0.
        h.onStoppedUsing(v, e, p, 72000 - 59);
        p.m_6034_(100, 64, 0);
        h.onStoppedUsing(v, e, p, 71000);
        assertEquals(0, p.m_36335_().remaining(t.m_41720_()));

        p.m_6034_(0, 64, 0);
        // Blocks are placed along x at z 0, so each strike's height can be checked against the
        // ground beneath it.
        int[] x = {4, 4, 6, 6, 9, 9, 11}, y = {64, 65, 63, 61, 63, 60, 65};
        var b = List.of(STONE, SLAB, AIR, STONE, AIR, STONE, STONE);
        for (int i = 0; i < 7; i++) {
            w.level.m_46597_(new BlockPos(x[i], y[i], 0), b.get(i));
        }
        // Releasing at 60 ticks from the origin, facing -90, places strikes every 2.25 along x up
        // to 22.5. Over the SLAB at (4, 65) the strike at 4.5 rises to 65.5. At 6.75, with AIR at
        // 63 and STONE at 61, it drops to 62. At 9.0, with AIR at 63 and STONE only at 60, no
        // strike appears.
        h.onStoppedUsing(v, e, p, 72000 - 60);
        assertEquals("[2.25/64.0, 4.5/65.5, 6.75/62.0, 11.25/64.0, 13.5/64.0, 15.75/64.0, 18.0/64.0, 20.25/64.0, 22.5/64.0]",
                w.all(Flame_Strike_Entity.class).stream().map(s -> s.m_20185_() + "/" + s.m_20186_()).toList().toString());
        // This release, unlike the two before it, sets the configured Incinerator cooldown and
        // adds one screen shake. It also follows the charge sound with SWORD_STOMP.
        assertEquals(CMCommonConfig.Incinerator.cooldown, p.m_36335_().remaining(t.m_41720_()));
        assertEquals(1, w.all(ScreenShake_Entity.class).size());
        assertEquals(List.of(ModSounds.FLAME_BURST.get(), ModSounds.SWORD_STOMP.get()), w.level.sounds);
    }

    @Test
    void structureEyeTeleportsElseSaysWhy() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        ItemStack t = tool(STRUCTURE_EYE_MODIFIER, 1, STAFFS);
        var v = ToolStack.from(t);
        var e = entry(t, STRUCTURE_EYE_MODIFIER);
        // The display name and description are read from the bound eye, which is stored in the
        // tool's persistent data under the modifier id.
        Modifier m = e.getModifier();
        Runnable r = () -> assertEquals(CONSUME, use(t, STRUCTURE_EYE_MODIFIER, p, MAIN_HAND, RIGHT_CLICK));
        assertEquals("Structure Eye", m.getDisplayName(v, e, null).getString());
        // Three failing uses still return CONSUME, and each adds one action-bar message. The first
        // has no bound eye. The second binds the Flame Eye, whose structure is at x 1700. The
        // third binds the Mech Eye, whose structure is at (200, 70, 0).
        r.run();
        var d = v.getPersistentData();
        d.putString(STRUCTURE_EYE_MODIFIER, "cataclysm:flame_eye");
        w.level.placeStructure(ModTag.EYE_OF_FLAME_LOCATED, new BlockPos(1700, 64, 0));
        r.run();
        d.putString(STRUCTURE_EYE_MODIFIER, "cataclysm:mech_eye");
        w.level.placeStructure(ModTag.EYE_OF_MECH_LOCATED, new BlockPos(200, 70, 0));
        r.run();
        assertEquals(List.of("This eye is bound to no structure", "No structure of the Flame Eye found nearby",
                "No safe place to stand near the structure of the Mech Eye"), p.actionBar.stream().map(Component::getString).toList());
        // After the failures, p is still at the origin and no cooldown is set.
        assertEquals(0, p.m_36335_().remaining(t.m_41720_()));
        assertEquals("(0.0, 64.0, 0.0)", "" + p.m_20182_());

        // With a SLAB at (10, 65, -10) under the structure at (10, 70, -10), p moves to (9.5, 64,
        // -10.5). One sound and a 60-tick cooldown follow, and the eye's name appears in the
        // display name and in the second description line.
        w.level.placeStructure(ModTag.EYE_OF_MECH_LOCATED, new BlockPos(10, 70, -10));
        w.level.m_46597_(new BlockPos(10, 65, -10), SLAB);
        r.run();
        assertEquals("(9.5, 64.0, -10.5)", "" + p.m_20182_());
        assertEquals(List.of(SoundEvents.f_11852_), w.level.sounds);
        assertEquals(60, p.m_36335_().remaining(t.m_41720_()));
        assertEquals("Structure Eye (Mech Eye)", m.getDisplayName(v, e, null).getString());
        assertEquals("Target: Mech Eye", m.getDescriptionList(v, e).get(1).getString());
    }

    @Test
    void structureEyeRecipesBindEachEye() throws Exception {
        // For each of the eight eyes, <eye>_eye.json must equal the template with ID replaced by
        // cataclysm:<eye>_eye, both in the input item and in the result value.
        for (String e : List.of("mech", "flame", "void", "monstrous", "abyss", "desert", "cursed", "storm")) {
            String id = "cataclysm:" + e + "_eye";
            try (var in = new InputStreamReader(getClass().getResourceAsStream(
                    "/data/tinkers_of_cataclysm/recipes/tools/modifiers/structure_eye/" + e + "_eye.json"))) {
                // Both sides are parsed into Gson trees. Gson reads the template's single quotes
                // and bare keys leniently, and key order and whitespace do not affect equality.
                assertEquals(JsonParser.parseString(("{type:'tconstruct:swappable_modifier',inputs:[{item:'ID'}],"
                        + "tools:{tag:'tconstruct:modifiable/staffs'},slots:{abilities:1},"
                        + "result:{name:'tinkers_of_cataclysm:structure_eye',value:'ID'}}").replace("ID", id)), JsonParser.parseReader(in));
            }
        }
    }

    @Test
    void voidRuneRaisesRuneFan() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player;
        ModifierId id = VOID_RUNE_MODIFIER;
        int cd = CMCommonConfig.VoidForge.cooldown;
        ItemStack t = tool(id, 1, INTERACTABLE_RIGHT);
        Level c = new Level(true);
        // The client call returns CONSUME without spawning anything into the client Level.
        assertEquals(CONSUME, use(t, id, new LocalPlayer(c, p), MAIN_HAND, RIGHT_CLICK));
        assertEquals(List.of(), c.entities);
        // The server cast goes through BLOCK_INTERACT's beforeBlockUse with a UseOnContext for p.
        // It records an EXPLOSION, one screen shake and the configured VoidForge cooldown.
        assertEquals(CONSUME, hook(t, id, BLOCK_INTERACT)
                .beforeBlockUse(ToolStack.from(t), entry(t, id), new UseOnContext(p), RIGHT_CLICK));
        assertEquals(List.of(ModSounds.EXPLOSION.get()), w.level.sounds);
        assertEquals(1, w.all(ScreenShake_Entity.class).size());
        assertEquals(cd, p.m_36335_().remaining(t.m_41720_()));
        Set<String> got = new HashSet<>(), want = new HashSet<>();
        for (Void_Rune_Entity r : w.all(Void_Rune_Entity.class)) {
            // Each rune lies on a ray from the origin at its rotation, at distance 1.75 × (warmup
            // + 1) and y 64. Warmup 4, for example, sits 8.75 out.
            double d = 1.75 * (r.warmup + 1);
            assertEquals(Math.cos(r.rotation) * d, r.m_20185_(), 1e-9);
            assertEquals(Math.sin(r.rotation) * d, r.m_20189_(), 1e-9);
            assertEquals(64, r.m_20186_());
            assertEquals((float) CMCommonConfig.VoidForge.runeDamage, r.damage);
            // The key rounds the angle's offset from π/2 to tenths, so an offset of -0.9 radians
            // gives "-9".
            got.add(Math.round((r.rotation - Math.PI / 2) * 10) + "/" + r.warmup);
        }
        // The expected fan is seven rays from -0.9 to 0.9 in steps of 0.3 around π/2, each with
        // warmups 0 to 4. That makes 35 runes, one per ray and warmup.
        for (int o = -9; o < 10; o += 3) {
            for (int i = 0; i < 5; i++) {
                want.add(o + "/" + i);
            }
        }
        assertEquals(want, got);
        // A second use of t still returns CONSUME but adds no runes; the count checked at y 62 is
        // still 35.
        assertEquals(CONSUME, use(t, id, p, MAIN_HAND, RIGHT_CLICK));
        int n = 35;
        for (int y : new int[] {62, 63, 67, 68}) {
            // A fresh tool is used in each pass from heights 62, 63, 67 and 68. Every use sets the
            // cooldown, but only y 63 and 67 (y % 4 == 3) add 35 runes, so the count goes 35, 70,
            // 105, 105.
            ItemStack f = tool(id, 1, INTERACTABLE_RIGHT);
            p.m_6034_(0, y, 0);
            assertEquals(CONSUME, use(f, id, p, MAIN_HAND, RIGHT_CLICK));
            assertEquals(cd, p.m_36335_().remaining(f.m_41720_()));
            n += y % 4 == 3 ? 35 : 0;
            assertEquals(n, w.all(Void_Rune_Entity.class).size());
        }
    }
}
