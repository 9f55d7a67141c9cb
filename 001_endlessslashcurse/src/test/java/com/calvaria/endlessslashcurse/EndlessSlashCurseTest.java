/*
 * Checks how the endless slash curse curio works with Moonstone's fermentation cooldown on a
 * booted game: a hit that leaves its target alive starts the cooldown, and killing every counted
 * target while wearing the curse clears it on the next tick. Each test joins a player with an
 * empty charm slot, makes attacks and advances the game tick by tick, then reads the fermentation
 * entry in that player's ItemCooldowns. The after-each hook puts fermentation3 back to 100, ends
 * the fermentation cooldown and discards every non-player entity so no cooldown or mob carries
 * over into the next test.
 */
package com.calvaria.endlessslashcurse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.moonstone.moonstonemod.Config;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Agent;
import standin.Game;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

class EndlessSlashCurseTest {
    private final Game game = Game.boot();
    /**
     * Looked up by its registry id; every assertion below reads this item's cooldown.
     */
    private final Item fermentation = ForgeRegistries.ITEMS.getValue(new ResourceLocation("moonstone", "fermentation"));
    private ServerPlayer player;
    private ItemCooldowns cooldowns;

    @BeforeEach
    void join() {
        player = game.join();
        // Kept for the whole test so each assertion reads the same player's cooldown table.
        cooldowns = player.m_36335_();
        // Starts each test without the curse; tests that need it call wearCurse.
        wear(ItemStack.f_41583_);
    }

    @AfterEach
    void clear() {
        // fermentation3 acts as the cooldown length in ticks (see the test that sets it to 1), so
        // 100 is restored for the tests that expect 98 remaining.
        Config.SERVER.fermentation3.set(100);
        cooldowns.m_41524_(fermentation, 0);
        // Removes the zombies spawned by the test, including survivors, so later tests don't see
        // extra mobs.
        player.m_9236_().entities().stream().filter(e -> !(e instanceof Player)).forEach(e -> e.m_146870_());
    }

    private void wear(ItemStack stack) {
        // Charm slot 0 of the Curios inventory; orElseThrow fails the test at once if the player
        // has no Curios inventory.
        CuriosApi.getCuriosInventory(player).resolve().orElseThrow().setEquippedCurio("charm", 0, stack);
    }

    private LivingEntity zombie() {
        // Created in the player's own level and then added, so attacks on it happen in the world
        // that gets ticked.
        LivingEntity mob = EntityType.ZOMBIE.m_20615_(player.m_9236_());
        player.m_9236_().m_7967_(mob);
        return mob;
    }

    private void wearCurse() {
        wear(new ItemStack(EndlessSlashCurse.ENDLESS_SLASH_CURSE_ITEM.get()));
    }

    @Test
    void curseIsASingleEpicFireResistantCurio() {
        Item curse = ForgeRegistries.ITEMS.getValue(new ResourceLocation("endless_slash_curse", "endless_slash_curse"));
        assertEquals(1, curse.m_41459_());
        assertEquals(Rarity.EPIC, new ItemStack(curse).m_41791_());
        assertTrue(curse.m_41475_());
        assertTrue(curse instanceof ICurioItem);
        assertTrue(Agent.transformedClasses().contains("com.moonstone.moonstonemod.event.AllEvent"));
    }

    @Test
    void survivingTargetStartsTheCooldownAtTheEndOfTheTick() {
        // Moonstone's own one-tick cooldown from the hit runs out in the player tick; the mod starts it again.
        Config.SERVER.fermentation3.set(1);
        player.attack(zombie(), 1);
        game.tick(1);
        // A remaining count of 1 after a cooldown of only 1 tick shows that the count comes from
        // the restart at the end of the tick and not from the hit.
        assertEquals(1, cooldowns.remaining(fermentation));
        game.tick(1);
        assertFalse(cooldowns.m_41519_(fermentation), "the record was cleared with the tick");
    }

    @Test
    void killingEveryTargetWithTheCurseResetsTheCooldown() {
        wearCurse();
        // 100 damage kills the zombie outright, so the only counted target is dead when the tick
        // ends.
        player.attack(zombie(), 100);
        game.tick(1);
        assertFalse(cooldowns.m_41519_(fermentation));
    }

    @Test
    void hitsDuringACooldownAndKillsByOthersDoNotCount() {
        wearCurse();
        LivingEntity first = zombie();
        // A 1-damage hit leaves the zombie alive, which starts the 100-tick cooldown.
        player.attack(first, 1);
        game.tick(1);
        player.attack(zombie(), 100);
        game.tick(1);
        // Trace: the cooldown starts at 100 with the first hit, one tick gives 99, the kill
        // happens during the cooldown and is not counted, and the second tick gives 98 with no
        // reset.
        assertEquals(98, cooldowns.remaining(fermentation), "a kill during the cooldown resets nothing");
        cooldowns.m_41524_(fermentation, 0);
        // The cooldown has been ended, so this hit counts and records first as a target.
        player.attack(first, 1);
        LivingEntity other = zombie();
        // The killing blow is credited to another zombie, both as direct and causing entity, so
        // the player's counted target dies without a player kill.
        first.hurt(new DamageSource(other, other), 100);
        game.tick(1);
        assertTrue(cooldowns.m_41519_(fermentation), "a kill credited to a zombie resets nothing");
    }

    @Test
    void resetNeedsEveryCountedTargetDeadAndTheCurse() {
        wearCurse();
        LivingEntity survivor = zombie();
        player.attack(survivor, 1);
        cooldowns.m_41524_(fermentation, 0); // the cooldown ends between the two hits: both count
        player.attack(zombie(), 100);
        game.tick(1);
        assertTrue(cooldowns.m_41519_(fermentation), "one surviving target keeps the cooldown");
        // Ends the cooldown again so the finishing hit on the survivor is counted and not ignored
        // as a hit during a cooldown.
        cooldowns.m_41524_(fermentation, 0);
        player.attack(survivor, 100);
        game.tick(1);
        // Both counted targets are now dead and the curse is worn, so the tick clears the
        // cooldown.
        assertFalse(cooldowns.m_41519_(fermentation));
        // Takes the curse off so the next kill shows that the reset needs the curse and not only
        // the kills.
        wear(ItemStack.f_41583_);
        player.attack(zombie(), 100);
        game.tick(1);
        assertTrue(cooldowns.m_41519_(fermentation), "no reset without the curse");
    }
}
