// Stand-in for Minecraft's DamageSource: what dealt damage (direct entity) and who caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The entity the damage is credited to (the shooter of a projectile, say). */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }
}
