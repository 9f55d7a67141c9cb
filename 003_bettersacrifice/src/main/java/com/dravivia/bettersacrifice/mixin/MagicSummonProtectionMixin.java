/*
 * Runs at the head of LivingEntity.hurt and cancels damage to a MagicSummon whose summoner is a
 * player, whenever the entity from source.m_7639_, or the owner of a projectile from
 * source.m_7640_, is a different player. Cancelling makes hurt return false without running its
 * body. Summons of non-players, and hits traced back to the summoner itself, fall through to the
 * normal hurt logic.
 */
package com.dravivia.bettersacrifice.mixin;

import io.redspace.ironsspellbooks.entity.mobs.MagicSummon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class MagicSummonProtectionMixin {

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void betterSacrifice$protectSummonsFromPlayers(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The mixin class is merged into LivingEntity, so at runtime this is the entity being
        // hurt.
        LivingEntity victim = (LivingEntity) (Object) this;
        if (victim instanceof MagicSummon summon) {
            LivingEntity summoner = summon.getSummoner();
            // Summons with no player summoner, including a null summoner, are left to the normal
            // damage rules.
            if (!(summoner instanceof Player)) return;

            Entity attacker = source.m_7639_();
            // Identity comparison: only the exact summoner instance may hurt its own summon.
            if (attacker instanceof Player player && player != summoner) {
                cir.setReturnValue(false);
                return;
            }

            Entity direct = source.m_7640_();
            // Checked only if the first test did not cancel, so a projectile owned by another
            // player is blocked even when m_7639_ returned nothing that matched.
            if (direct instanceof Projectile proj) {
                Entity owner = proj.m_19749_();
                if (owner instanceof Player player && player != summoner) {
                    cir.setReturnValue(false);
                }
            }
        }
    }
}
