// Stand-in for Tinkers' Construct's Modifier: a registered modifier and the hooks it registers.
package slimeknights.tconstruct.library.modifiers;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;

import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

public class Modifier {
    private final ModuleHookMap hooks;
    private ModifierId id;

    public Modifier() {
        ModuleHookMap.Builder builder = new ModuleHookMap.Builder();
        registerHooks(builder);
        hooks = builder.build();
    }

    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
    }

    public ModifierId getId() {
        return id;
    }

    void setId(ModifierId id) {
        this.id = id;
    }

    /** The hook of that kind that the modifier registered, or null. */
    public <T> T getHook(ModuleHook<T> hook) {
        // Null when the modifier registered no such hook, whereas Tinkers' Construct returns the
        // hook's default instance.
        return hooks.getOrNull(hook);
    }

    public Component getDisplayName(IToolStackView tool, ModifierEntry entry, RegistryAccess registryAccess) {
        // Only the bare translated name is returned, whereas Tinkers' Construct adds the entry's
        // level and the modifier's colour.
        return Component.m_237115_(translationKey());
    }

    public List<Component> getDescriptionList(IToolStackView tool, ModifierEntry entry) {
        return List.of(Component.m_237115_(translationKey() + ".description"));
    }

    private String translationKey() {
        return "modifier." + id.m_135827_() + "." + id.m_135815_();
    }
}
