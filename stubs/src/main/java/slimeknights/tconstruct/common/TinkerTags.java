// Stand-in for Tinkers' Construct's TinkerTags: the item tags the mod tests tools for.
package slimeknights.tconstruct.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class TinkerTags {
    private TinkerTags() {
    }

    public static final class Items {
        public static final TagKey<Item> BOWS = tag("modifiable/ranged/bows");
        public static final TagKey<Item> STAFFS = tag("modifiable/staffs");
        public static final TagKey<Item> INTERACTABLE_RIGHT = tag("modifiable/interactable/right");

        private Items() {
        }

        private static TagKey<Item> tag(String path) {
            return new TagKey<>(new ResourceLocation("tconstruct", path));
        }
    }
}
