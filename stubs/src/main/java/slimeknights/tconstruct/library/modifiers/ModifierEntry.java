// Stand-in for Tinkers' Construct's ModifierEntry: a modifier id with its level on a tool.
package slimeknights.tconstruct.library.modifiers;

public class ModifierEntry {
    private final ModifierId id;
    private final int level;

    public ModifierEntry(ModifierId id, int level) {
        this.id = id;
        this.level = level;
    }

    public ModifierId getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    /** The modifier registered under the id. */
    public Modifier getModifier() {
        return ModifierManager.getValue(id);
    }
}
