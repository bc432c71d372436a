/*
 * Checks what mod loading leaves in place. Each modifier id must resolve through ModifierManager
 * to an instance of the expected class. That instance must report itself for the hooks listed for
 * its class and null for every other kind checked. The event subscribers and the network channel
 * must be registered. A later ModLoader.load for DEDICATED_SERVER then shows the common
 * subscribers and modifiers still present while both client subscriber classes are unregistered.
 */
package org.hp.tinkers_of_cataclysm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.init.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import org.hp.tinkers_of_cataclysm.event.*;
import org.hp.tinkers_of_cataclysm.modifier.*;
import org.hp.tinkers_of_cataclysm.network.CursiumArmorAbilityPacket;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;
import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.library.module.ModuleHook;

import static slimeknights.tconstruct.library.modifiers.ModifierHooks.*;
import static org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm.*;

class LoadingTest {
    /**
     * Maps each modifier id to the exact class it must load as. One class may serve several ids,
     * as with the Ignitium leggings and boots or the four Cursium pieces.
     */
    private static final Map<ModifierId, Class<?>> CLASSES = Map.ofEntries(
            Map.entry(IGNITIUM_HELMET_MODIFIER, IgnitiumHelmetModifier.class),
            Map.entry(IGNITIUM_LEGGINGS_MODIFIER, IgnitiumArmorMarkerModifier.class),
            Map.entry(IGNITIUM_BOOTS_MODIFIER, IgnitiumArmorMarkerModifier.class),
            Map.entry(INCINERATOR_MODIFIER, IncineratorModifier.class),
            Map.entry(CURSIUM_HELMET_MODIFIER, CursiumArmorModifier.class),
            Map.entry(CURSIUM_CHESTPLATE_MODIFIER, CursiumArmorModifier.class),
            Map.entry(CURSIUM_LEGGINGS_MODIFIER, CursiumArmorModifier.class),
            Map.entry(CURSIUM_BOOTS_MODIFIER, CursiumArmorModifier.class),
            Map.entry(CURSIUM_BOW_MODIFIER, CursiumBowModifier.class),
            Map.entry(RAGE_MODIFIER, RageModifier.class),
            Map.entry(LACRIMA_MODIFIER, LacrimaModifier.class),
            Map.entry(STRUCTURE_EYE_MODIFIER, StructureEyeModifier.class),
            Map.entry(STORM_ESSENCE_MODIFIER, StormEssenceModifier.class),
            Map.entry(MONSTROUS_HELM_MODIFIER, MonstrousHelmModifier.class),
            Map.entry(VOID_SCATTER_ARROW_MODIFIER, VoidJawModifier.class),
            Map.entry(VOID_RUNE_MODIFIER, VoidRuneModifier.class),
            Map.entry(REMNANT_SKULL_MODIFIER, RemnantSkullModifier.class),
            Map.entry(ABYSS_BLAST_MODIFIER, AbyssBlastModifier.class),
            Map.entry(ABYSSAL_SACRIFICE_MODIFIER, AbyssalSacrificeModifier.class),
            Map.entry(WITHERITE_ARMOR_MODIFIER, WitheriteArmorModifier.class),
            Map.entry(KOBOLETON_BONE_MODIFIER, KoboletonBoneModifier.class),
            Map.entry(ANCIENT_SPEAR_MODIFIER, AncientSpearModifier.class),
            Map.entry(WRATH_OF_DESERT_MODIFIER, WrathOfDesertModifier.class),
            Map.entry(ANCIENT_METAL_ARMOR_MODIFIER, AncientMetalArmorModifier.class),
            Map.entry(BLACK_STEEL_MODIFIER, BlackSteelModifier.class));

    /**
     * The hooks each class must answer to. A class absent from this map, such as the armor
     * modifiers, must return null for all seven kinds checked.
     */
    private static final Map<Class<?>, List<ModuleHook<?>>> HOOKS = Map.ofEntries(
            Map.entry(AbyssBlastModifier.class, List.of(PROJECTILE_HIT)),
            Map.entry(AbyssalSacrificeModifier.class, List.of(MELEE_HIT)),
            Map.entry(AncientSpearModifier.class, List.of(GENERAL_INTERACT)),
            Map.entry(BlackSteelModifier.class, List.of(MELEE_HIT, PROJECTILE_HIT)),
            Map.entry(CursiumBowModifier.class, List.of(PROJECTILE_LAUNCH)),
            Map.entry(IncineratorModifier.class, List.of(GENERAL_INTERACT)),
            Map.entry(KoboletonBoneModifier.class, List.of(MELEE_HIT)),
            Map.entry(LacrimaModifier.class, List.of(MELEE_HIT)),
            Map.entry(RageModifier.class, List.of(MELEE_DAMAGE, MELEE_HIT, INVENTORY_TICK)),
            Map.entry(StormEssenceModifier.class, List.of(PROJECTILE_HIT)),
            Map.entry(StructureEyeModifier.class, List.of(GENERAL_INTERACT)),
            Map.entry(VoidJawModifier.class, List.of(PROJECTILE_HIT)),
            Map.entry(VoidRuneModifier.class, List.of(GENERAL_INTERACT, BLOCK_INTERACT)),
            Map.entry(WrathOfDesertModifier.class, List.of(PROJECTILE_LAUNCH)));

    @Test
    void loadingRegistersModifiersHooksSubscribersAndChannel() {
        TestWorld world = new TestWorld();
        List<ModuleHook<?>> kinds = List.of(MELEE_HIT, MELEE_DAMAGE, PROJECTILE_HIT, PROJECTILE_LAUNCH, GENERAL_INTERACT, BLOCK_INTERACT, INVENTORY_TICK);
        for (Map.Entry<ModifierId, Class<?>> registered : CLASSES.entrySet()) {
            Modifier modifier = ModifierManager.getValue(registered.getKey());
            // assertSame on the class object demands that exact class, so a subclass would fail.
            assertSame(registered.getValue(), modifier.getClass(), registered.getKey().toString());
            for (ModuleHook<?> kind : kinds) {
                boolean named = HOOKS.getOrDefault(modifier.getClass(), List.of()).contains(kind);
                // A listed kind must return the modifier itself, and an unlisted kind must give
                // null.
                assertEquals(named ? modifier : null, modifier.getHook(kind), registered.getKey() + " " + kind);
            }
        }
        // The leggings and boots ids share a class but must resolve to separate instances.
        assertNotSame(ModifierManager.getValue(IGNITIUM_LEGGINGS_MODIFIER), ModifierManager.getValue(IGNITIUM_BOOTS_MODIFIER));

        // Subscribers expected on the bus in both loads, checked by class.
        Class<?>[] common = {AncientMetalArmorEvents.class, CursiumArmorEvents.class, CursiumBowEvents.class, IgnitiumArmorEvents.class,
                MonstrousHelmEvents.class, RemnantSkullEvents.class, ThrownToolEvents.class, VoidJawEvents.class, WitheriteArmorEvents.class};
        for (Class<?> subscriber : common) {
            assertTrue(MinecraftForge.EVENT_BUS.isRegistered(subscriber), subscriber.getSimpleName());
        }
        // Client subscribers, expected here in the fixture's load but not after the
        // dedicated-server load below.
        assertTrue(MinecraftForge.EVENT_BUS.isRegistered(CursiumClientEvents.class));
        assertTrue(MinecraftForge.EVENT_BUS.isRegistered(IgnitiumClientEvents.class));

        // Message 0 goes from the client to the server player it is joined as.
        world.player.m_8061_(EquipmentSlot.HEAD, TestWorld.tool(CURSIUM_HELMET_MODIFIER, 1));
        // A mob at (5, 0) puts someone in range of the helmet ability, which sets no cooldown
        // without a target. The 200-tick cooldown then shows that the packet reached the server's
        // handling.
        world.mob(5, 0);
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true), world.player);
        CursiumNetwork.CHANNEL.sendToServer(new CursiumArmorAbilityPacket(CursiumArmorAbilityPacket.HELMET_ABILITY));
        assertEquals(200, world.player.m_36335_().remaining(ModItems.CURSIUM_HELMET.get()));

        // After reloading for DEDICATED_SERVER, the common subscriber and the modifiers stay,
        // while both client subscriber classes are no longer registered.
        ModLoader.load(Dist.DEDICATED_SERVER);
        assertTrue(MinecraftForge.EVENT_BUS.isRegistered(CursiumArmorEvents.class));
        assertNotNull(ModifierManager.getValue(RAGE_MODIFIER));
        assertFalse(MinecraftForge.EVENT_BUS.isRegistered(CursiumClientEvents.class));
        assertFalse(MinecraftForge.EVENT_BUS.isRegistered(IgnitiumClientEvents.class));
    }
}
