// Stand-in for Tinkers' Construct's EntityModifierCapability: the modifiers an entity such as a projectile carries.
package slimeknights.tconstruct.library.tools.capability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;

/**
 * Keeps each entity's modifiers in a weak map keyed by the entity, whereas Tinkers' Construct
 * attaches them as a Forge capability.
 */
public final class EntityModifierCapability {
    private static final Map<Entity, EntityModifiers> CAPABILITIES = new WeakHashMap<>();

    private EntityModifierCapability() {
    }

    public static EntityModifiers getCapability(Entity entity) {
        return CAPABILITIES.computeIfAbsent(entity, key -> new EntityModifiers());
    }

    public static EntityModifiers getOrEmpty(Entity entity) {
        return CAPABILITIES.getOrDefault(entity, new EntityModifiers());
    }

    public static class EntityModifiers {
        private final List<ModifierEntry> modifiers = new ArrayList<>();

        public void addModifiers(ModifierNBT added) {
            modifiers.addAll(added.getModifiers());
        }

        public ModifierNBT getModifiers() {
            return new ModifierNBT(modifiers);
        }
    }
}
