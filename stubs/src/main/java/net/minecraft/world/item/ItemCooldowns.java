// Stand-in for Minecraft's ItemCooldowns: ticks left before each item can be used again.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public boolean m_41519_(Item item) { // isOnCooldown
        return remaining.getOrDefault(item, 0) > 0;
    }

    public void m_41524_(Item item, int ticks) { // addCooldown
        remaining.put(item, ticks);
    }

    /** Host side: the ticks left on the item's cooldown. */
    public int remaining(Item item) {
        return remaining.getOrDefault(item, 0);
    }

    /** Host side: one game tick passes. */
    public void tick() {
        remaining.replaceAll((item, ticks) -> ticks - 1);
        remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
