// Stand-in for Minecraft's DamageSource: who dealt damage, through what, and its damage type tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;
    private final Set<TagKey<DamageType>> tags;

    @SafeVarargs
    public DamageSource(Entity directEntity, Entity causingEntity, TagKey<DamageType>... tags) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.tags = Set.of(tags);
    }

    public Entity m_7639_() { // getEntity: the attacker
        return causingEntity;
    }

    public Entity m_7640_() { // getDirectEntity
        return directEntity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) { // is
        return tags.contains(tag);
    }
}
