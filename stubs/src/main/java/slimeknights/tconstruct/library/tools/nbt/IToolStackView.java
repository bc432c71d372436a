// Stand-in for Tinkers' Construct's IToolStackView: what a modifier may read of a tool.
package slimeknights.tconstruct.library.tools.nbt;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public interface IToolStackView {
    boolean isBroken();

    boolean hasTag(TagKey<Item> tag);

    Item getItem();

    ModDataNBT getPersistentData();

    ModifierNBT getModifiers();
}
