// Stand-in for Minecraft's CompoundTag: named NBT values (byte, int, long, float, string, compound).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, unlike Minecraft's CompoundTag, whose HashMap gives no set key order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public long m_128454_(String key) { // getLong
        return values.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    public void m_128356_(String key, long value) { // putLong
        values.put(key, value);
    }

    public float m_128457_(String key) { // getFloat
        return values.get(key) instanceof Number number ? number.floatValue() : 0F;
    }

    public void m_128350_(String key, float value) { // putFloat
        values.put(key, value);
    }

    public boolean m_128471_(String key) { // getBoolean
        return values.get(key) instanceof Number number && number.byteValue() != 0;
    }

    public void m_128379_(String key, boolean value) { // putBoolean, stored as a byte
        values.put(key, (byte) (value ? 1 : 0));
    }

    public int m_128451_(String key) { // getInt
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public void m_128405_(String key, int value) { // putInt
        values.put(key, value);
    }

    public String m_128461_(String key) { // getString
        return values.get(key) instanceof String string ? string : "";
    }

    public void m_128359_(String key, String value) { // putString
        values.put(key, value);
    }

    public CompoundTag m_128469_(String key) { // getCompound: a new empty tag, not stored, when missing
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void m_128365_(String key, Tag value) { // put
        values.put(key, value);
    }

    public boolean m_128441_(String key) { // contains
        return values.containsKey(key);
    }

    public boolean m_128425_(String key, int type) { // contains with that type
        Object value = values.get(key);
        // Type 99, which Minecraft takes as any number, never matches here.
        int id = value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4
                : value instanceof Float ? 5 : value instanceof String ? 8 : value instanceof CompoundTag ? 10 : 0;
        return value != null && id == type;
    }

    public void m_128473_(String key) { // remove
        values.remove(key);
    }

    public Set<String> m_128431_() { // getAllKeys
        return values.keySet();
    }

    public CompoundTag m_6426_() { // copy
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.m_6426_() : value));
        return copy;
    }
}
