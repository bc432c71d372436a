// Stand-in for Minecraft's Projectile: an entity that is shot.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    protected Projectile(Level level) {
        super(level);
    }

    /** shoot: sets the motion along the direction at the velocity, spread by the inaccuracy, and turns the projectile to face it. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075D * inaccuracy;
        // A zero direction gives NaN motion here; the game normalizes it to zero.
        Vec3 motion = new Vec3(x, y, z).m_82490_(1.0D / Math.sqrt(x * x + y * y + z * z))
                .m_82520_(spread * (random.m_188500_() - random.m_188500_()), spread * (random.m_188500_() - random.m_188500_()),
                        spread * (random.m_188500_() - random.m_188500_()))
                .m_82490_(velocity);
        m_20256_(motion);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_))));
    }
}
