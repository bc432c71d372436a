/*
 * On the client, each key input event reads the local player's head and feet slots. When a slot
 * holds a modifiable tool with the matching Cursium modifier and the matching Cataclysm ability
 * key reports a press, it sends a CursiumArmorAbilityPacket naming that ability over
 * CursiumNetwork.CHANNEL. The hasModifier helper supplies the slot check for both paths.
 */
package org.hp.tinkers_of_cataclysm.event;

import com.github.L_Ender.cataclysm.init.ModKeybind;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;
import org.hp.tinkers_of_cataclysm.network.CursiumArmorAbilityPacket;
import org.hp.tinkers_of_cataclysm.network.CursiumNetwork;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = Tinkers_of_cataclysm.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CursiumClientEvents
{
    private CursiumClientEvents()
    {
    }

    /**
     * The IModifiable test runs before ToolStack.from, so ToolStack only wraps items that are
     * modifiable, and any other item yields false without being wrapped.
     */
    private static boolean hasModifier(ItemStack stack, ModifierId modifierId)
    {
        return !stack.m_41619_()
                && stack.m_41720_() instanceof IModifiable
                && ToolStack.from(stack).getModifierLevel(modifierId) > 0;
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event)
    {
        Minecraft minecraft = Minecraft.m_91087_();
        // A key event can fire while this field is null, and returning here keeps both slot
        // lookups below from dereferencing it.
        if (minecraft.f_91074_ == null)
        {
            return;
        }

        ItemStack helmet = minecraft.f_91074_.m_6844_(EquipmentSlot.HEAD);
        if (hasModifier(helmet, Tinkers_of_cataclysm.CURSIUM_HELMET_MODIFIER)
                && ModKeybind.HELMET_KEY_ABILITY.m_90859_())
        {
            // The server decides what the helmet ability does; this side only reports the key press
            // while the helmet modifier is present.
            CursiumNetwork.CHANNEL.sendToServer(new CursiumArmorAbilityPacket(CursiumArmorAbilityPacket.HELMET_ABILITY));
        }

        // This is checked separately from the helmet, not as an else, so one key event can send
        // both the helmet and the boots packet.
        ItemStack boots = minecraft.f_91074_.m_6844_(EquipmentSlot.FEET);
        if (hasModifier(boots, Tinkers_of_cataclysm.CURSIUM_BOOTS_MODIFIER)
                && ModKeybind.BOOTS_KEY_ABILITY.m_90859_())
        {
            CursiumNetwork.CHANNEL.sendToServer(new CursiumArmorAbilityPacket(CursiumArmorAbilityPacket.BOOTS_ABILITY));
        }
    }
}
