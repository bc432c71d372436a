// Stand-in for Minecraft's Item: a kind of item, with the item tags it is in.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
    private final Set<TagKey<Item>> tags;

    @SafeVarargs
    public Item(TagKey<Item>... tags) {
        this.tags = Set.of(tags);
    }

    /** Host side: whether the item is in the tag. */
    public boolean isIn(TagKey<Item> tag) {
        return tags.contains(tag);
    }
}
