// Stand-in for Cataclysm's ModItems: the items whose cooldowns the mod shares.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final RegistryObject<Item> CURSIUM_HELMET = new RegistryObject<>(new Item());
    public static final RegistryObject<Item> CURSIUM_BOOTS = new RegistryObject<>(new Item());

    private ModItems() {
    }
}
