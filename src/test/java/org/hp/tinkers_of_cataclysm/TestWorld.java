package org.hp.tinkers_of_cataclysm;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileHitModifierHook;
import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.tools.capability.EntityModifierCapability;
import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ModifierNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** The mod loaded as single-player, and a server level with a stone floor at y 63 and a player standing on it. */
public class TestWorld {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ServerPlayer player;

    public TestWorld() {
        ModLoader.load(Dist.CLIENT);
        // Stone floor from -30 to 30 on x and z.
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                level.m_46597_(new BlockPos(x, 63, z), BlockState.STONE);
            }
        }
        // The player stands at the origin, on the floor.
        player = add(new ServerPlayer(level), 0, 64, 0);
        player.m_6853_(true);
    }

    public <T extends Entity> T add(T entity, double x, double y, double z) {
        // The position is set before the entity is added, so it joins the level where asked.
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    public LivingEntity mob(double x, double z) {
        // A bare living entity at floor height, at the given x and z.
        return add(new LivingEntity(level), x, 64, z);
    }

    public void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    public <T> List<T> all(Class<T> type) {
        // Entities of the type or a subtype, in the order added; the list is a snapshot, so call
        // again after further spawns.
        return level.entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    @SafeVarargs
    public static ItemStack tool(ModifierId id, int modifierLevel, TagKey<Item>... tags) {
        // The tags go on the item; the bow tests pass TinkerTags.Items.BOWS.
        ItemStack stack = new ItemStack(new ModifiableItem(tags));
        ToolStack.from(stack).addModifier(id, modifierLevel);
        return stack;
    }

    /** The tool's entry for the modifier, as Tinkers' Construct hands it to the hooks. */
    public static ModifierEntry entry(ItemStack tool, ModifierId id) {
        // Throws if the tool does not carry the modifier.
        return ToolStack.from(tool).getModifiers().getModifiers().stream().filter(entry -> entry.getId().equals(id)).findFirst().orElseThrow();
    }

    /** The hook of that kind in the hook map of the modifier registered under the tool's entry. */
    public static <T> T hook(ItemStack tool, ModifierId id, ModuleHook<T> kind) {
        return entry(tool, id).getModifier().getHook(kind);
    }

    /**
     * The projectile hits the target, or with no target a block at the location, as Tinkers' Construct
     * hands it on: the tool's modifiers go on the projectile's capability when it carries none, and its
     * first entry's hook is called.
     */
    public static boolean projectileHit(ItemStack tool, Projectile projectile, LivingEntity target, Vec3 location, LivingEntity shooter) {
        // A projectile that already carries modifiers keeps them; only an empty one takes the
        // tool's.
        EntityModifierCapability.EntityModifiers carried = EntityModifierCapability.getCapability(projectile);
        if (carried.getModifiers().isEmpty()) {
            carried.addModifiers(ToolStack.from(tool).getModifiers());
        }
        ModifierNBT modifiers = carried.getModifiers();
        // Only the first entry's hook runs, so other modifiers are not called; with no modifiers
        // at all this throws.
        ModifierEntry entry = modifiers.getModifiers().get(0);
        // The data is the tool's persistent data, not the projectile's.
        ModDataNBT data = ToolStack.from(tool).getPersistentData();
        ProjectileHitModifierHook hook = entry.getModifier().getHook(ModifierHooks.PROJECTILE_HIT);
        // With no entity this is a hit on a block face from above at the location, and it always
        // returns false.
        if (target == null) {
            hook.onProjectileHitBlock(modifiers, data, entry, projectile, new BlockHitResult(location, Direction.UP), shooter);
            return false;
        }
        return hook.onProjectileHitEntity(modifiers, data, entry, projectile, new EntityHitResult(target), shooter, target, true);
    }

    /** A random source whose every roll is the given value. */
    public static RandomSource roll(double value) {
        // Every roll gives the same value: floats and doubles as given, ints as value times bound
        // cut toward zero, so 0.5 with bound 7 gives 3.
        return new RandomSource() {
            public float m_188501_() { return (float) value; }
            public double m_188500_() { return value; }
            public int m_188503_(int bound) { return (int) (value * bound); }
        };
    }
}
