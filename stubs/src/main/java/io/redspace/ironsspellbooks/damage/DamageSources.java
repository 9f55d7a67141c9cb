// Stand-in for Iron's Spells' DamageSources: how its spells deal damage.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public static boolean applyDamage(Entity target, float amount, DamageSource source) {
        return target instanceof LivingEntity living && living.hurt(source, amount);
    }
}
