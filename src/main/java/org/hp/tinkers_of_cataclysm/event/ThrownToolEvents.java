/*
 * When a Tinkers ThrownTool entity joins a level whose m_5776_ is false, the modifiers of the tool
 * it displays are copied into the entity's modifier capability. The handler returns early for
 * other entities, for display stacks that are empty, not modifiable or not initialized, for
 * entities that already carry modifiers, and for tools that have none.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;
import org.slf4j.Logger;

import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.tools.entity.ThrownTool;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ThrownToolEvents
{
    private static final Logger LOGGER = LogUtils.getLogger();

    private ThrownToolEvents()
    {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event)
    {
        if (event.getLevel().m_5776_())
        {
            return;
        }
        if (!(event.getEntity() instanceof ThrownTool thrownTool))
        {
            return;
        }

        ItemStack displayTool = thrownTool.getDisplayTool();
        if (displayTool.m_41619_() || !(displayTool.m_41720_() instanceof IModifiable) || !ToolStack.isInitialized(displayTool))
        {
            return;
        }

        // Leave entities that already carry modifiers untouched
        if (!EntityModifierCapability.getOrEmpty(thrownTool).getModifiers().isEmpty())
        {
            return;
        }

        // ToolStack is built only after ToolStack.isInitialized has passed above.
        ModifierNBT modifiers = ToolStack.from(displayTool).getModifiers();
        if (modifiers.getModifiers().isEmpty())
        {
            return;
        }

        // The capability is filled only while it is still empty, so a later join of an entity that
        // already received modifiers is skipped by the earlier check rather than adding them
        // twice.
        EntityModifierCapability.getCapability(thrownTool).addModifiers(modifiers);
        // The logged count is the number of modifier entries copied.
        LOGGER.debug("Attached {} TConstruct modifiers to ThrownTool entity {}", modifiers.getModifiers().size(), thrownTool.m_19879_());
    }
}
