// Stand-in for the hook type of Tinkers' Construct's module system: names one kind of hook.
package slimeknights.tconstruct.library.module;

import net.minecraft.resources.ResourceLocation;

public record ModuleHook<T>(ResourceLocation name) {
}
