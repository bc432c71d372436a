// Stand-in for Tinkers' Construct's ModifierManager: the modifiers that mods register by id.
package slimeknights.tconstruct.library.modifiers;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ModifierManager {
    private static final Map<ModifierId, Modifier> MODIFIERS = new HashMap<>();

    private ModifierManager() {
    }

    public static Modifier getValue(ModifierId id) {
        return MODIFIERS.get(id);
    }

    /** Host side: while mods load, asks each mod bus for its modifiers, anew. */
    public static void fireRegistration(Collection<? extends IEventBus> modBuses) {
        MODIFIERS.clear();
        modBuses.forEach(bus -> bus.post(new ModifierRegistrationEvent()));
    }

    public static class ModifierRegistrationEvent extends Event {
        /** Binds the id to the modifier; each id once. */
        public void registerStatic(ModifierId id, Modifier modifier) {
            if (MODIFIERS.containsKey(id)) {
                throw new IllegalArgumentException("Modifier " + id + " is already registered");
            }
            modifier.setId(id);
            MODIFIERS.put(id, modifier);
        }
    }
}
