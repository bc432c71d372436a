// Stand-in for Minecraft's ItemStack: an item with a count and an NBT tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null); // EMPTY

    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_41619_() { // isEmpty
        return item == null;
    }

    public Item m_41720_() { // getItem
        return item;
    }

    public ItemStack m_41777_() { // copy
        ItemStack copy = new ItemStack(item);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }
}
