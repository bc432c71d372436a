// Stand-in for Tinkers' Construct's ModifierId: the id a modifier is registered and stored under.
package slimeknights.tconstruct.library.modifiers;

import net.minecraft.resources.ResourceLocation;

public class ModifierId extends ResourceLocation {
    public ModifierId(String namespace, String path) {
        super(namespace, path);
    }

    public ModifierId(String id) {
        super(id);
    }
}
