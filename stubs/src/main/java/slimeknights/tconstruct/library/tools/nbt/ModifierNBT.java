// Stand-in for Tinkers' Construct's ModifierNBT: a list of modifiers with their levels.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;

public class ModifierNBT {
    private final List<ModifierEntry> modifiers;

    public ModifierNBT(List<ModifierEntry> modifiers) {
        this.modifiers = List.copyOf(modifiers);
    }

    public List<ModifierEntry> getModifiers() {
        return modifiers;
    }

    public boolean isEmpty() {
        return modifiers.isEmpty();
    }
}
