// Stand-in for Iron's Spells' MagicSummon: a mob summoned by a spell.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.LivingEntity;

public interface MagicSummon {
    LivingEntity getSummoner();
}
