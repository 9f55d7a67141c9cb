// Stand-in for Iron's Spells' TargetEntityCastData: the entity a spell targets, while it is in the level.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class TargetEntityCastData implements ICastData {
    private final LivingEntity target;

    public TargetEntityCastData(LivingEntity target) {
        this.target = target;
    }

    @Nullable
    public LivingEntity getTarget(ServerLevel level) {
        return level.entities().contains(target) ? target : null;
    }
}
