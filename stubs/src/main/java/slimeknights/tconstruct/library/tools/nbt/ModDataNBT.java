// Stand-in for Tinkers' Construct's ModDataNBT: a tool's data, keyed by resource location.
package slimeknights.tconstruct.library.tools.nbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ModDataNBT {
    private final CompoundTag data;

    public ModDataNBT(CompoundTag data) {
        this.data = data;
    }

    public int getInt(ResourceLocation key) {
        return data.m_128451_(key.toString());
    }

    public void putInt(ResourceLocation key, int value) {
        data.m_128405_(key.toString(), value);
    }

    public String getString(ResourceLocation key) {
        return data.m_128461_(key.toString());
    }

    public void putString(ResourceLocation key, String value) {
        data.m_128359_(key.toString(), value);
    }

    public void remove(ResourceLocation key) {
        data.m_128473_(key.toString());
    }
}
