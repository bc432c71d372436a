// Stand-in for Tinkers' Construct's ToolStack: a tool's modifiers and persistent data, kept in its item stack's tag.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

public class ToolStack implements IToolStackView {
    private static final String MODIFIERS = "modifiers";
    private static final String PERSISTENT_DATA = "persistent_data";
    private static final String BROKEN = "broken";

    private final ItemStack stack;

    private ToolStack(ItemStack stack) {
        this.stack = stack;
    }

    public static ToolStack from(ItemStack stack) {
        return new ToolStack(stack);
    }

    /** Whether the stack has been made a tool, by being given its modifiers. */
    public static boolean isInitialized(ItemStack stack) {
        return stack.m_41784_().m_128441_(MODIFIERS);
    }

    /** Host side: gives the tool a modifier at a level, on top of any it has. */
    public ToolStack addModifier(ModifierId id, int level) {
        CompoundTag modifiers = stored(MODIFIERS);
        modifiers.m_128405_(id.toString(), modifiers.m_128451_(id.toString()) + level);
        return this;
    }

    /** Host side: breaks or mends the tool. */
    public void setBroken(boolean broken) {
        stack.m_41784_().m_128379_(BROKEN, broken);
    }

    public int getModifierLevel(ModifierId id) {
        return stack.m_41784_().m_128469_(MODIFIERS).m_128451_(id.toString());
    }

    @Override
    public ModifierNBT getModifiers() {
        CompoundTag modifiers = stack.m_41784_().m_128469_(MODIFIERS);
        List<ModifierEntry> entries = new ArrayList<>();
        for (String id : modifiers.m_128431_()) {
            entries.add(new ModifierEntry(new ModifierId(id), modifiers.m_128451_(id)));
        }
        return new ModifierNBT(entries);
    }

    @Override
    public ModDataNBT getPersistentData() {
        return new ModDataNBT(stored(PERSISTENT_DATA));
    }

    @Override
    public boolean isBroken() {
        return stack.m_41784_().m_128471_(BROKEN);
    }

    @Override
    public boolean hasTag(TagKey<Item> tag) {
        return stack.m_41720_().isIn(tag);
    }

    @Override
    public Item getItem() {
        return stack.m_41720_();
    }

    private CompoundTag stored(String key) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(key)) {
            tag.m_128365_(key, new CompoundTag());
        }
        return tag.m_128469_(key);
    }
}
