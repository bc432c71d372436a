// Stand-in for Tinkers' Construct's ModuleHookMap: what a modifier answers to each kind of hook.
package slimeknights.tconstruct.library.module;

import java.util.HashMap;
import java.util.Map;

public class ModuleHookMap {
    private final Map<ModuleHook<?>, Object> hooks;

    private ModuleHookMap(Map<ModuleHook<?>, Object> hooks) {
        this.hooks = hooks;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrNull(ModuleHook<T> hook) {
        return (T) hooks.get(hook);
    }

    public static class Builder {
        private final Map<ModuleHook<?>, Object> hooks = new HashMap<>();

        public Builder addHook(Object hook, ModuleHook<?>... kinds) {
            for (ModuleHook<?> kind : kinds) {
                hooks.put(kind, hook);
            }
            return this;
        }

        public ModuleHookMap build() {
            return new ModuleHookMap(Map.copyOf(hooks));
        }
    }
}
