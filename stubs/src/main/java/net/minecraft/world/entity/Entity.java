// Stand-in for Minecraft's Entity: a thing in a level, with a position, a box, motion and data.
package net.minecraft.world.entity;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    private boolean shiftKeyDown;
    private boolean removed;
    private int remainingFireTicks;
    private CompoundTag persistentData;
    /** Host side: the random source; a test may swap it to fix a roll. */
    public RandomSource random = RandomSource.m_216327_();
    /** Host side: entities of the same non-null team are allied. */
    public String team;
    public boolean f_19812_; // hurtMarked
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() { // level
        return level;
    }

    public double m_20185_() { // getX
        return x;
    }

    public double m_20186_() { // getY
        return y;
    }

    public double m_20189_() { // getZ
        return z;
    }

    /** Host side: the entity's width and height, for its box. */
    protected float width() {
        return 0.6F;
    }

    protected float height() {
        return 1.8F;
    }

    public double m_20188_() { // getEyeY
        return y + height() * 0.85F;
    }

    public Vec3 m_146892_() { // getEyePosition
        return new Vec3(x, m_20188_(), z);
    }

    public Vec3 m_20182_() { // position
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() { // blockPosition
        return BlockPos.m_274561_(x, y, z);
    }

    public AABB m_20191_() { // getBoundingBox
        double half = width() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + height(), z + half);
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    public float m_146909_() { // getXRot
        return xRot;
    }

    public void m_146922_(float yaw) { // setYRot
        this.yRot = yaw;
    }

    public void m_146926_(float pitch) { // setXRot
        this.xRot = pitch;
    }

    public void m_6034_(double x, double y, double z) { // setPos
        m_20343_(x, y, z);
    }

    public void m_20343_(double x, double y, double z) { // setPosRaw
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20184_() { // getDeltaMovement
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) { // setDeltaMovement
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) { // setDeltaMovement
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) { // push
        m_20256_(deltaMovement.m_82520_(x, y, z));
    }

    public int m_19879_() { // getId
        return id;
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }

    public boolean m_6084_() { // isAlive
        return !removed;
    }

    public boolean m_213877_() { // isRemoved
        return removed;
    }

    public void m_146870_() { // discard
        removed = true;
        level.entities.remove(this);
    }

    public boolean m_7307_(Entity other) { // isAlliedTo
        return team != null && Objects.equals(team, other.team);
    }

    public boolean m_6144_() { // isShiftKeyDown
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) { // setShiftKeyDown
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_20096_() { // onGround
        return onGround;
    }

    public void m_6853_(boolean onGround) { // setOnGround
        this.onGround = onGround;
    }

    public boolean m_6060_() { // isOnFire
        return remainingFireTicks > 0;
    }

    /**
     * No fire-protection reduction is applied here; Minecraft lowers the ticks for living entities
     * by their fire protection before keeping the larger value.
     */
    public void m_20254_(int seconds) { // setSecondsOnFire
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public int m_20094_() { // getRemainingFireTicks
        return remainingFireTicks;
    }

    public SoundSource m_5720_() { // getSoundSource
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    public Vec3 m_20154_() { // getLookAngle
        return m_20252_(1.0F);
    }

    /**
     * partialTicks is ignored and the current yaw and pitch are always used; Minecraft
     * interpolates from the previous tick's rotation whenever partialTicks is not 1.
     */
    public Vec3 m_20252_(float partialTicks) { // getViewVector: the unit vector from yaw and pitch
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean m_6469_(DamageSource source, float amount) { // hurt: plain entities take no damage
        return false;
    }

    public DamageSources m_269291_() { // damageSources
        return level.m_269111_();
    }

    /**
     * This stub spawns and returns an item even for an empty stack or on the client side, where
     * Minecraft returns null, and it still returns the item when the join event cancels it.
     */
    public ItemEntity m_5552_(ItemStack stack, float yOffset) { // spawnAtLocation
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        level.m_7967_(item);
        return item;
    }

    public RandomSource m_217043_() { // getRandom
        return random;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }
}
