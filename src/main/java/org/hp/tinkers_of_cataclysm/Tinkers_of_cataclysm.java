/*
 * Defines the mod's identifier and one ModifierId per modifier, and, when Forge constructs the
 * class, wires those IDs to modifier instances. The constructor subscribes registerModifiers to
 * the mod event bus and calls CursiumNetwork.register. Later, when Tinkers' Construct fires
 * ModifierRegistrationEvent, registerModifiers binds each ID to a new modifier object. The event
 * classes read tool levels through these same constants, so an ID string here, its registration
 * below and those lookups must stay in step.
 */
package org.hp.tinkers_of_cataclysm;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.hp.tinkers_of_cataclysm.modifier.AbyssBlastModifier;
import org.hp.tinkers_of_cataclysm.modifier.AbyssalSacrificeModifier;
import org.hp.tinkers_of_cataclysm.modifier.AncientMetalArmorModifier;
import org.hp.tinkers_of_cataclysm.modifier.AncientSpearModifier;
import org.hp.tinkers_of_cataclysm.modifier.BlackSteelModifier;
import org.hp.tinkers_of_cataclysm.modifier.CursiumArmorModifier;
import org.hp.tinkers_of_cataclysm.modifier.CursiumBowModifier;
import org.hp.tinkers_of_cataclysm.modifier.IgnitiumArmorMarkerModifier;
import org.hp.tinkers_of_cataclysm.modifier.IgnitiumHelmetModifier;
import org.hp.tinkers_of_cataclysm.modifier.IncineratorModifier;
import org.hp.tinkers_of_cataclysm.modifier.KoboletonBoneModifier;
import org.hp.tinkers_of_cataclysm.modifier.LacrimaModifier;
import org.hp.tinkers_of_cataclysm.modifier.MonstrousHelmModifier;
import org.hp.tinkers_of_cataclysm.modifier.RageModifier;
import org.hp.tinkers_of_cataclysm.modifier.RemnantSkullModifier;
import org.hp.tinkers_of_cataclysm.modifier.StormEssenceModifier;
import org.hp.tinkers_of_cataclysm.modifier.StructureEyeModifier;
import org.hp.tinkers_of_cataclysm.modifier.VoidJawModifier;
import org.hp.tinkers_of_cataclysm.modifier.VoidRuneModifier;
import org.hp.tinkers_of_cataclysm.modifier.WitheriteArmorModifier;
import org.hp.tinkers_of_cataclysm.modifier.WrathOfDesertModifier;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.ModifierManager;

@Mod(Tinkers_of_cataclysm.MODID)
public class Tinkers_of_cataclysm {
    public static final String MODID = "tinkers_of_cataclysm";
    public static final ModifierId IGNITIUM_HELMET_MODIFIER = new ModifierId(MODID, "ignitium_helmet");
    public static final ModifierId IGNITIUM_LEGGINGS_MODIFIER = new ModifierId(MODID, "ignitium_leggings");
    public static final ModifierId IGNITIUM_BOOTS_MODIFIER = new ModifierId(MODID, "ignitium_boots");
    public static final ModifierId INCINERATOR_MODIFIER = new ModifierId(MODID, "incinerator");
    public static final ModifierId CURSIUM_HELMET_MODIFIER = new ModifierId(MODID, "cursium_helmet");
    public static final ModifierId CURSIUM_CHESTPLATE_MODIFIER = new ModifierId(MODID, "cursium_chestplate");
    public static final ModifierId CURSIUM_LEGGINGS_MODIFIER = new ModifierId(MODID, "cursium_leggings");
    public static final ModifierId CURSIUM_BOOTS_MODIFIER = new ModifierId(MODID, "cursium_boots");
    public static final ModifierId CURSIUM_BOW_MODIFIER = new ModifierId(MODID, "cursium_bow");
    public static final ModifierId RAGE_MODIFIER = new ModifierId(MODID, "rage");
    public static final ModifierId LACRIMA_MODIFIER = new ModifierId(MODID, "lacrima");
    public static final ModifierId STRUCTURE_EYE_MODIFIER = new ModifierId(MODID, "structure_eye");
    public static final ModifierId STORM_ESSENCE_MODIFIER = new ModifierId(MODID, "storm_essence");
    public static final ModifierId MONSTROUS_HELM_MODIFIER = new ModifierId(MODID, "monstrous_helm");
    public static final ModifierId VOID_SCATTER_ARROW_MODIFIER = new ModifierId(MODID, "void_scatter_arrow");
    public static final ModifierId VOID_RUNE_MODIFIER = new ModifierId(MODID, "void_rune");
    public static final ModifierId REMNANT_SKULL_MODIFIER = new ModifierId(MODID, "remnant_skull");
    public static final ModifierId ABYSS_BLAST_MODIFIER = new ModifierId(MODID, "abyss_blast");
    public static final ModifierId ABYSSAL_SACRIFICE_MODIFIER = new ModifierId(MODID, "abyssal_sacrifice");
    public static final ModifierId WITHERITE_ARMOR_MODIFIER = new ModifierId(MODID, "witherite_armor");
    public static final ModifierId KOBOLETON_BONE_MODIFIER = new ModifierId(MODID, "koboleton_bone");
    public static final ModifierId ANCIENT_SPEAR_MODIFIER = new ModifierId(MODID, "ancient_spear");
    /**
     * The constant name and the ID path differ: the registered path is wrath_of_the_desert, and
     * data files must use that string.
     */
    public static final ModifierId WRATH_OF_DESERT_MODIFIER = new ModifierId(MODID, "wrath_of_the_desert");
    public static final ModifierId ANCIENT_METAL_ARMOR_MODIFIER = new ModifierId(MODID, "ancient_metal_armor");
    public static final ModifierId BLACK_STEEL_MODIFIER = new ModifierId(MODID, "black_steel");

    /**
     * Runs once when Forge loads the mod. It only adds a listener, so no modifier exists until the
     * registration event fires.
     */
    public Tinkers_of_cataclysm() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The listener's parameter type is ModifierManager.ModifierRegistrationEvent, which
        // selects the event the mod bus later delivers to it.
        modBus.addListener(this::registerModifiers);
        // Called directly at construction rather than from a listener, so it does not wait for the
        // modifier registration event.
        CursiumNetwork.register();
    }

    /**
     * Each of the 25 ID constants is registered exactly once, each with its own new instance.
     * registerStatic ties the ID to that object, so lookups by the ID resolve to it.
     */
    private void registerModifiers(ModifierManager.ModifierRegistrationEvent event) {
        event.registerStatic(IGNITIUM_HELMET_MODIFIER, new IgnitiumHelmetModifier());
        // Leggings and boots get two separate IgnitiumArmorMarkerModifier instances under distinct
        // IDs, so code can tell the slots apart by ID even though they share a class.
        event.registerStatic(IGNITIUM_LEGGINGS_MODIFIER, new IgnitiumArmorMarkerModifier());
        event.registerStatic(IGNITIUM_BOOTS_MODIFIER, new IgnitiumArmorMarkerModifier());
        event.registerStatic(INCINERATOR_MODIFIER, new IncineratorModifier());
        // All four Cursium armor IDs use CursiumArmorModifier. The per-piece abilities in
        // CursiumArmorEvents are chosen by ID: the chestplate rebirth reads only
        // CURSIUM_CHESTPLATE_MODIFIER and ignores a helmet that carries CURSIUM_HELMET_MODIFIER.
        event.registerStatic(CURSIUM_HELMET_MODIFIER, new CursiumArmorModifier());
        event.registerStatic(CURSIUM_CHESTPLATE_MODIFIER, new CursiumArmorModifier());
        event.registerStatic(CURSIUM_LEGGINGS_MODIFIER, new CursiumArmorModifier());
        event.registerStatic(CURSIUM_BOOTS_MODIFIER, new CursiumArmorModifier());
        event.registerStatic(CURSIUM_BOW_MODIFIER, new CursiumBowModifier());
        event.registerStatic(RAGE_MODIFIER, new RageModifier());
        event.registerStatic(LACRIMA_MODIFIER, new LacrimaModifier());
        event.registerStatic(STRUCTURE_EYE_MODIFIER, new StructureEyeModifier());
        event.registerStatic(STORM_ESSENCE_MODIFIER, new StormEssenceModifier());
        event.registerStatic(MONSTROUS_HELM_MODIFIER, new MonstrousHelmModifier());
        // The void_scatter_arrow ID is bound to VoidJawModifier, so searching for the class name
        // will not find the ID, and the reverse.
        event.registerStatic(VOID_SCATTER_ARROW_MODIFIER, new VoidJawModifier());
        event.registerStatic(VOID_RUNE_MODIFIER, new VoidRuneModifier());
        event.registerStatic(REMNANT_SKULL_MODIFIER, new RemnantSkullModifier());
        event.registerStatic(ABYSS_BLAST_MODIFIER, new AbyssBlastModifier());
        event.registerStatic(ABYSSAL_SACRIFICE_MODIFIER, new AbyssalSacrificeModifier());
        event.registerStatic(WITHERITE_ARMOR_MODIFIER, new WitheriteArmorModifier());
        event.registerStatic(KOBOLETON_BONE_MODIFIER, new KoboletonBoneModifier());
        event.registerStatic(ANCIENT_SPEAR_MODIFIER, new AncientSpearModifier());
        event.registerStatic(WRATH_OF_DESERT_MODIFIER, new WrathOfDesertModifier());
        event.registerStatic(ANCIENT_METAL_ARMOR_MODIFIER, new AncientMetalArmorModifier());
        event.registerStatic(BLACK_STEEL_MODIFIER, new BlackSteelModifier());
    }
}
