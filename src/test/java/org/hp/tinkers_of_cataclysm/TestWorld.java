package org.hp.tinkers_of_cataclysm;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** The mod loaded as single-player, and a server level with a stone floor at y 63 and a player standing on it. */
public class TestWorld {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ServerPlayer player;

    public TestWorld() {
        ModLoader.load(Dist.CLIENT);
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                level.m_46597_(new BlockPos(x, 63, z), BlockState.STONE);
            }
        }
        player = add(new ServerPlayer(level), 0, 64, 0);
        player.m_6853_(true);
    }

    public <T extends Entity> T add(T entity, double x, double y, double z) {
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    public LivingEntity mob(double x, double z) {
        return add(new LivingEntity(level), x, 64, z);
    }

    public <T> List<T> all(Class<T> type) {
        return level.entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    @SafeVarargs
    public static ItemStack tool(ModifierId id, int modifierLevel, TagKey<Item>... tags) {
        ItemStack stack = new ItemStack(new ModifiableItem(tags));
        ToolStack.from(stack).addModifier(id, modifierLevel);
        return stack;
    }

    /** The tool's entry for the modifier, as Tinkers' Construct hands it to the hooks. */
    public static ModifierEntry entry(ItemStack tool, ModifierId id) {
        return ToolStack.from(tool).getModifiers().getModifiers().stream().filter(entry -> entry.getId().equals(id)).findFirst().orElseThrow();
    }

    /** The hook of that kind in the hook map of the modifier registered under the tool's entry. */
    public static <T> T hook(ItemStack tool, ModifierId id, ModuleHook<T> kind) {
        return entry(tool, id).getModifier().getHook(kind);
    }

    /** A random source whose every roll is the given value. */
    public static RandomSource roll(double value) {
        return new RandomSource() {
            public float m_188501_() { return (float) value; }
            public double m_188500_() { return value; }
            public int m_188503_(int bound) { return (int) (value * bound); }
        };
    }
}
