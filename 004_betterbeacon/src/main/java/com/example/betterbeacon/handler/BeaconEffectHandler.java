/*
 * Runs two server-side hooks driven by curio items. Each end-of-tick for a player, at most once
 * per twenty ticks, a worn beacon item leads to a ray cast up to 32 units ahead and, if it hits a
 * living entity, copies of the player's harmful effects are applied to it. When a player wearing
 * the pure eden item hurts a living non-player, all of the target's effects are removed. The two
 * paths share only constants and look items up again on every call.
 */
package com.example.betterbeacon.handler;

import com.example.betterbeacon.BetterBeaconMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.theillusivec4.curios.api.CuriosApi;

public class BeaconEffectHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("better_beacon");
    /**
     * Same namespace and path as the item registered in the mod class; a failed lookup makes the
     * beacon check report false.
     */
    private static final ResourceLocation BEACON_ITEM_ID = new ResourceLocation("better_beacon", "better_beacon_sss");
    /**
     * The check continues only when the counter is a multiple of this value, e.g. 0, 20, 40, so
     * one tick in twenty does the work.
     */
    private static final int CHECK_INTERVAL = 20;
    /**
     * Sets both the ray length and how far the entity search box reaches.
     */
    private static final double TRANSFER_RANGE = 32.0;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in two phases; keeping only the end phase runs the work once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        // Server side only
        if (player.m_9236_().f_46443_) return;
        if (player.f_19797_ % CHECK_INTERVAL != 0) return;

        if (!hasBeaconEquipped(player)) return;

        LivingEntity target = getTargetEntity(player);
        if (target == null) return;

        transferNegativeEffects(player, target);
    }

    private static boolean hasBeaconEquipped(Player player) {
        Item beaconItem = ForgeRegistries.ITEMS.getValue(BEACON_ITEM_ID);
        if (beaconItem == null) return false;

        // Look for the item in any Curios slot
        return CuriosApi.getCuriosInventory(player).resolve()
                .flatMap(handler -> handler.findFirstCurio(stack -> stack.m_150930_(beaconItem)))
                .isPresent();
    }

    private static boolean hasPureEdenEquipped(Player player) {
        Item pureEdenItem = BetterBeaconMod.PURE_EDEN.get();
        if (pureEdenItem == null) return false;

        return CuriosApi.getCuriosInventory(player).resolve()
                .flatMap(handler -> handler.findFirstCurio(stack -> stack.m_150930_(pureEdenItem)))
                .isPresent();
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        // Damage with no attributable entity cannot come from a player, so it is ignored.
        if (event.getSource() == null || event.getSource().m_7639_() == null) return;

        Entity attacker = event.getSource().m_7639_();
        if (!(attacker instanceof Player player)) return;
        if (!player.m_6084_()) return;

        LivingEntity target = event.getEntity();
        if (target == null || !target.m_6084_()) return;
        // Players are exempt, so the effect clearing only ever hits mobs.
        if (target instanceof Player) return;

        if (!hasPureEdenEquipped(player)) return;

        // Strip every effect from the non-player target
        target.m_21219_();
    }

    // Ray-casts along the player's view to find the living entity being looked at
    private static LivingEntity getTargetEntity(Player player) {
        Vec3 startPos = player.m_20299_(1.0F);
        Vec3 lookVec = player.m_20252_(1.0F);
        // End point is the start plus the look vector scaled by 32, e.g. looking straight along x
        // gives start.x + 32.
        Vec3 endPos = startPos.m_82520_(lookVec.f_82479_ * TRANSFER_RANGE, lookVec.f_82480_ * TRANSFER_RANGE, lookVec.f_82481_ * TRANSFER_RANGE);

        // The search box covers the swept path so only entities near the ray are tested.
        AABB searchArea = player.m_20191_().m_82369_(lookVec.m_82490_(TRANSFER_RANGE)).m_82400_(1.0);

        EntityHitResult hitResult = ProjectileUtil.m_37304_(
            player.m_9236_(),
            player,
            startPos,
            endPos,
            searchArea,
            entity -> entity instanceof LivingEntity && entity.m_6087_() && !entity.m_5833_() && entity != player
        );

        // A null result means nothing matched the filter along the ray.
        if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity target) {
            return target;
        }

        return null;
    }

    // Copies the player's harmful effects onto the target
    private static void transferNegativeEffects(Player player, LivingEntity target) {
        // Tracks whether anything was copied so the debug line is written only then.
        boolean transferred = false;

        for (MobEffectInstance effectInstance : player.m_21220_()) {
            var effect = effectInstance.m_19544_();
            if (effect.m_19483_() != MobEffectCategory.HARMFUL) continue;

            // A new instance per target, so the player's own effect is neither removed nor shared.
            MobEffectInstance copiedEffect = new MobEffectInstance(effectInstance);
            // Passing the player as the source credits them with the applied effect.
            target.m_147207_(copiedEffect, player);
            transferred = true;
        }

        if (transferred) {
            LOGGER.debug("[BetterBeacon] Player {} transferred negative effects to {}",
                        player.m_7755_().getString(),
                        target.m_7755_().getString());
        }
    }
}
