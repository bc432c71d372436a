// Stand-in for Minecraft's DamageSources: makes the damage sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity attacker) { // mobAttack
        return new DamageSource(attacker, attacker);
    }

    public DamageSource m_269548_() { // lightningBolt
        return new DamageSource(null, null);
    }
}
