// Stand-in for Tinkers' Construct's ModifiableItem: a tool item, in the item tags it is given.
package slimeknights.tconstruct.library.tools.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModifiableItem extends Item implements IModifiable {
    @SafeVarargs
    public ModifiableItem(TagKey<Item>... tags) {
        super(tags);
    }
}
