// Stand-in for Minecraft's Level: its blocks, its entities, its time, and the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements BlockGetter {
    public final boolean f_46443_; // isClientSide
    /** Host side: the entities in the level, and the sounds played in it. */
    public final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final RandomSource random = RandomSource.m_216327_();
    private long gameTime;

    public Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() { // isClientSide
        return f_46443_;
    }

    /** addFreshEntity: Forge's EntityJoinLevelEvent first; a canceled join adds nothing. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        return entities.add(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<Entity> m_45933_(Entity except, AABB box) { // getEntities
        return m_6443_(Entity.class, box, entity -> entity != except);
    }

    /**
     * Only the sound is recorded; Minecraft plays it at the position to nearby players other than
     * except.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        sounds.add(sound);
    }

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    /**
     * Always true here, with no neighbour updates; Minecraft returns false outside the build
     * height or when the state does not change.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) { // setBlockAndUpdate
        blocks.put(pos, state);
        return true;
    }

    public FluidState m_6425_(BlockPos pos) { // getFluidState
        return m_8055_(pos).m_60819_();
    }

    public boolean m_46859_(BlockPos pos) { // isEmptyBlock
        return m_8055_(pos).m_60795_();
    }

    public long m_46467_() { // getGameTime
        return gameTime;
    }

    /** Host side: one game tick passes. */
    public void tickTime() {
        gameTime++;
    }

    public DamageSources m_269111_() { // damageSources
        return damageSources;
    }

    public RandomSource m_213780_() { // getRandom
        return random;
    }

    public int m_141937_() { // getMinBuildHeight
        return -64;
    }

    public int m_151558_() { // getMaxBuildHeight
        return 320;
    }
}
