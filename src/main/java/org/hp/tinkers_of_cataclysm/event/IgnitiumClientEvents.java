/*
 * On the client, overrides the terrain fog planes in ViewportEvent.RenderFog while the camera
 * entity is in lava fog and wears a modifiable helmet with the Ignitium helmet modifier.
 */
package org.hp.tinkers_of_cataclysm.event;

import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class IgnitiumClientEvents
{
    private static final float LAVA_VISION_NEAR = -8.0F;
    private static final float LAVA_VISION_FAR = 32.0F;

    private IgnitiumClientEvents()
    {
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event)
    {
        // Only terrain-mode lava fog is changed. Other fog modes, other fog types and cameras on
        // non-living entities keep the renderer's defaults.
        if (event.getMode() != FogRenderer.FogMode.FOG_TERRAIN
                || event.getType() != FogType.LAVA
                || !(event.getCamera().m_90592_() instanceof LivingEntity living))
        {
            return;
        }

        // The helmet is read from the camera entity, which can be any living entity, not only the
        // local player.
        ItemStack helmet = living.m_6844_(EquipmentSlot.HEAD);
        // This is the same modifiable-and-level check the other armor handlers use, inlined here,
        // with the IModifiable test placed ahead of ToolStack.from.
        if (helmet.m_41619_()
                || !(helmet.m_41720_() instanceof IModifiable)
                || ToolStack.from(helmet).getModifierLevel(Tinkers_of_cataclysm.IGNITIUM_HELMET_MODIFIER) <= 0)
        {
            return;
        }

        // A negative near plane starts the fog behind the camera, and 32 blocks pushes the far
        // edge out so lava is easier to see through. The renderer only takes planes from a
        // canceled event.
        event.setNearPlaneDistance(LAVA_VISION_NEAR);
        event.setFarPlaneDistance(LAVA_VISION_FAR);
        event.setCanceled(true);
    }
}
