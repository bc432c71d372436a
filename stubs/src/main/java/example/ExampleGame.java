// Example host: plays single-player Minecraft for one press of Cataclysm's helmet ability key.
package example;

import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModKeybind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import org.hp.tinkers_of_cataclysm.Tinkers_of_cataclysm;

import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public final class ExampleGame {
    private ExampleGame() {
    }

    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        ServerPlayer player = new ServerPlayer(level);
        level.m_7967_(player);
        ItemStack helmet = new ItemStack(new ModifiableItem());
        ToolStack.from(helmet).addModifier(Tinkers_of_cataclysm.CURSIUM_HELMET_MODIFIER, 1);
        player.m_8061_(EquipmentSlot.HEAD, helmet);
        LivingEntity[] mobs = {mob(level, 10), mob(level, 20), mob(level, 40)};
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true), player);

        ModKeybind.HELMET_KEY_ABILITY.press();
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());

        for (LivingEntity mob : mobs) {
            System.out.printf("Mob %.0f blocks away glowing: %b%n", mob.m_20185_(), mob.m_21023_(MobEffects.f_19619_));
        }
        System.out.printf("Cursium helmet on cooldown: %b (%d ticks)%n",
                player.m_36335_().m_41519_(ModItems.CURSIUM_HELMET.get()), player.m_36335_().remaining(ModItems.CURSIUM_HELMET.get()));
    }

    private static LivingEntity mob(ServerLevel level, double distance) {
        LivingEntity mob = new LivingEntity(level);
        mob.m_6034_(distance, 0, 0);
        level.m_7967_(mob);
        return mob;
    }
}
