/*
 * Exercises the two Better Beacon curios worn in the charm slot: BETTER_BEACON_SSS copies the
 * wearer's harmful effects onto the mob the wearer looks at, and PURE_EDEN strips every effect
 * from a mob the wearer hurts. Each test puts the player at the origin with an empty charm slot,
 * and the after-each hook discards every non-player entity so mobs from one test never become
 * targets in the next.
 */
package com.example.betterbeacon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import top.theillusivec4.curios.api.CuriosApi;

class BetterBeaconTest {
    private final Game game = Game.boot();
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void join() {
        player = game.join();
        level = player.m_284548_();
        player.m_6034_(0, 0, 0);
        player.m_21219_();
        // Tests begin without a curio; wear puts one in charm slot 0.
        wear(ItemStack.f_41583_);
    }

    @AfterEach
    void clearMobs() {
        level.entities().stream().filter(e -> !(e instanceof Player)).forEach(e -> e.m_146870_());
    }

    private void wear(ItemStack stack) {
        CuriosApi.getCuriosInventory(player).resolve().orElseThrow().setEquippedCurio("charm", 0, stack);
    }

    private Zombie zombieAt(double x, double y, double z) {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
        zombie.m_6034_(x, y, z);
        level.m_7967_(zombie);
        return zombie;
    }

    private void poisonAndSpeedPlayer() {
        // Poison is harmful and speed is beneficial, so the copy can be checked against each kind;
        // both last 400 ticks.
        player.m_7292_(new MobEffectInstance(MobEffects.POISON, 400, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.SPEED, 400, 0));
    }

    @Test
    void itemsAreRegistered() {
        assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("better_beacon", "pure_eden")));
        assertEquals(BetterBeaconMod.BETTER_BEACON_SSS.get(),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("better_beacon", "better_beacon_sss")));
    }

    @Test
    void beaconCopiesHarmfulEffectsOntoTheMobLookedAt() {
        wear(new ItemStack(BetterBeaconMod.BETTER_BEACON_SSS.get()));
        poisonAndSpeedPlayer();
        Zombie zombie = zombieAt(0, 0, 10);
        player.lookAt(zombie.m_146892_());
        // Twenty ticks give the beacon time to act on the mob in view.
        game.tick(20);
        MobEffectInstance copied = zombie.m_21124_(MobEffects.POISON);
        assertNotNull(copied);
        // The copy keeps the player's amplifier of 1.
        assertEquals(1, copied.getAmplifier());
        assertFalse(zombie.m_21023_(MobEffects.SPEED), "beneficial effects are not copied");
        assertTrue(player.m_21023_(MobEffects.POISON), "the player keeps its effects");
    }

    @Test
    void beaconNeedsTheCurioTheViewAndTheRange() {
        poisonAndSpeedPlayer();
        Zombie inView = zombieAt(0, 0, 10);
        player.lookAt(inView.m_146892_());
        game.tick(20);
        // The mob is in view and in range, so only the missing curio prevents the copy.
        assertFalse(inView.m_21023_(MobEffects.POISON), "not worn: nothing is copied");

        wear(new ItemStack(BetterBeaconMod.BETTER_BEACON_SSS.get()));
        Zombie behind = zombieAt(0, 0, -10);
        Zombie far = zombieAt(0, 0, 40);
        // Removed so that the far zombie is the only mob along the line of view.
        inView.m_146870_();
        player.lookAt(far.m_146892_());
        game.tick(20);
        assertFalse(behind.m_21023_(MobEffects.POISON), "a mob behind the player is not looked at");
        // The far zombie is 40 blocks away, beyond the 32-block range, even though the player
        // looks straight at it.
        assertFalse(far.m_21023_(MobEffects.POISON), "a mob beyond 32 blocks is out of range");
    }

    @Test
    void pureEdenStripsTheEffectsOfAHurtMob() {
        wear(new ItemStack(BetterBeaconMod.PURE_EDEN.get()));
        Zombie zombie = zombieAt(0, 0, 2);
        zombie.m_7292_(new MobEffectInstance(MobEffects.SLOWNESS, 200, 0));
        zombie.m_7292_(new MobEffectInstance(MobEffects.SPEED, 200, 0));
        // One hit of 1 damage removes both the harmful slowness and the beneficial speed.
        player.attack(zombie, 1.0f);
        assertTrue(zombie.m_21220_().isEmpty());
    }

    @Test
    void pureEdenSparesPlayersUnattributedDamageAndTheUnequipped() {
        wear(new ItemStack(BetterBeaconMod.PURE_EDEN.get()));
        ServerPlayer other = game.server().join(java.util.UUID.randomUUID(), "Other");
        other.m_7292_(new MobEffectInstance(MobEffects.SLOWNESS, 200, 0));
        // The target is a player, so its slowness stays.
        player.attack(other, 1.0f);
        assertTrue(other.m_21023_(MobEffects.SLOWNESS), "players are never stripped");
        // The extra player leaves before the zombie case so it doesn't linger in the server.
        game.server().leave(other);

        Zombie zombie = zombieAt(0, 0, 2);
        zombie.m_7292_(new MobEffectInstance(MobEffects.SLOWNESS, 200, 0));
        // A damage source with no direct or causing entity credits nobody with the hit.
        zombie.hurt(new DamageSource(null, null), 1.0f);
        assertTrue(zombie.m_21023_(MobEffects.SLOWNESS), "damage with no attacker is ignored");

        // The same attack as before, now without the curio.
        wear(ItemStack.f_41583_);
        player.attack(zombie, 1.0f);
        assertTrue(zombie.m_21023_(MobEffects.SLOWNESS), "without the curio nothing is stripped");
    }
}
