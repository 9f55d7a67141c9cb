// Stand-in for Iron's Spells' ClientboundSyncTargetingData: tells the caster's client the target of its spell.
package io.redspace.ironsspellbooks.network.spell;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.world.entity.LivingEntity;

public record ClientboundSyncTargetingData(LivingEntity target, AbstractSpell spell) {
}
