// Stand-in for Tinkers' Construct's IModifiable: marks an item as a tool with modifiers.
package slimeknights.tconstruct.library.tools.item;

public interface IModifiable {
}
