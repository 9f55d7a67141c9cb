/*
 * Exercises the Spirit Conductor curio worn in the necklace slot: when the wearer kills a mob that
 * has spirit data, the mob drops its Malum spirits plus rolls from Malum's reaping data. Each test
 * overrides the zombie's reaping entry through reaping and the after-each hook restores the saved
 * entry, resets cancelDeaths and discards every non-player entity. A static listener on the global
 * event bus cancels each LivingDeathEvent while cancelDeaths is set.
 */
package com.github.raldaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sammy.malum.MalumMod;
import com.sammy.malum.core.listeners.ReapingDataReloadListener;
import com.sammy.malum.core.listeners.ReapingDataReloadListener.MalumReapingDropsData;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;
import top.theillusivec4.curios.api.CuriosApi;

class SpiritConductorTest {
    private static final ResourceLocation ZOMBIE = new ResourceLocation("minecraft", "zombie");
    /**
     * Static because the static listener reads it; reset after each test.
     */
    private static boolean cancelDeaths;
    private final Game game = Game.boot();
    private ServerPlayer player;
    private ServerLevel level;
    private List<MalumReapingDropsData> savedReaping;

    static {
        // Registered once when the class loads, so it stays on the event bus for all tests.
        MinecraftForge.EVENT_BUS.addListener((Consumer<LivingDeathEvent>) e -> {
            if (cancelDeaths) e.setCanceled(true);
        });
    }

    @BeforeEach
    void join() {
        player = game.join();
        level = player.m_284548_();
        // Saved before any test overrides it, so clear can put back the loaded entry.
        savedReaping = ReapingDataReloadListener.REAPING_DATA.get(ZOMBIE);
        wear(new ItemStack(RaldaZaCompat.SPIRIT_CONDUCTOR.get()));
    }

    @AfterEach
    void clear() {
        cancelDeaths = false;
        ReapingDataReloadListener.REAPING_DATA.put(ZOMBIE, savedReaping);
        level.entities().stream().filter(e -> !(e instanceof Player)).forEach(e -> e.m_146870_());
    }

    private void wear(ItemStack stack) {
        CuriosApi.getCuriosInventory(player).resolve().orElseThrow().setEquippedCurio("necklace", 0, stack);
    }

    private void reaping(float chance, int min, int max) {
        // One reaping entry for zombies: bone or rotten flesh with the given chance and count
        // range.
        ReapingDataReloadListener.REAPING_DATA.put(ZOMBIE,
                List.of(new MalumReapingDropsData(Ingredient.m_43929_(Items.BONE, Items.ROTTEN_FLESH), chance, min, max)));
    }

    private List<ItemStack> killAndCollect(EntityType<? extends LivingEntity> type, boolean byPlayer) {
        LivingEntity mob = type.m_20615_(level);
        mob.m_6034_(3, 0, 3);
        level.m_7967_(mob);
        // 100 damage kills outright, credited to the player or, with no attacker, to nobody.
        if (byPlayer) player.attack(mob, 100.0f);
        else mob.hurt(new DamageSource(null, null), 100.0f);
        // Collects every item entity in the level, so drops from earlier kills are included unless
        // clear ran in between.
        return level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    @Test
    void conductorIsASingleGlintingItemWithTwoTranslatedLines() {
        ItemStack stack = new ItemStack(RaldaZaCompat.SPIRIT_CONDUCTOR.get());
        assertEquals(1, stack.m_41741_());
        assertTrue(stack.m_41790_());
        List<Component> lines = stack.m_41651_(player, TooltipFlag.f_256752_);
        // The item's name followed by the two translated lines.
        assertEquals(3, lines.size());
        assertEquals("Kills drop the spirits of the slain", lines.get(1).getString());
        assertEquals(ChatFormatting.GRAY.getColor(), lines.get(1).m_7383_().color());
        // The first added line is gray and the second dark purple.
        assertEquals(ChatFormatting.DARK_PURPLE.getColor(), lines.get(2).m_7383_().color());
    }

    @Test
    void killWithTheConductorDropsSpiritsAndReapingDrops() {
        reaping(1.0f, 2, 2);
        List<ItemStack> drops = killAndCollect(EntityType.ZOMBIE, true);
        // Two spirits, a wicked and an earthen one, plus one reaped stack.
        assertEquals(3, drops.size());
        assertTrue(drops.stream().anyMatch(s -> s.m_150930_(MalumMod.WICKED_SPIRIT.get())));
        assertTrue(drops.stream().anyMatch(s -> s.m_150930_(MalumMod.EARTHEN_SPIRIT.get())));
        ItemStack reaped = drops.stream().filter(s -> s.m_150930_(Items.BONE) || s.m_150930_(Items.ROTTEN_FLESH)).findFirst().orElseThrow();
        // The count range was 2 to 2, so the reaped stack holds exactly 2.
        assertEquals(2, reaped.m_41613_());
        ItemEntity entity = (ItemEntity) level.entities().stream()
                .filter(e -> e instanceof ItemEntity i && i.m_32055_() == reaped).findFirst().orElseThrow();
        // The reaped item is thrown upward with a vertical speed from 0.25 up to below 0.5.
        assertTrue(entity.m_20184_().f_82480_ >= 0.25 && entity.m_20184_().f_82480_ < 0.5, "tossed up a little");
        assertEquals(10, entity.pickupDelay());
    }

    @Test
    void reapingRollsItsChanceAndCountRange() {
        reaping(0.0f, 1, 1);
        // Only the two spirits drop when the chance is 0.
        assertEquals(2, killAndCollect(EntityType.ZOMBIE, true).size(), "a chance of 0 never drops");
        clear();
        reaping(1.0f, 1, 3);
        for (int i = 0; i < 20; i++) {
            // Clears the earlier drops and restores the saved reaping data, so the entry is set
            // again right after.
            clear();
            reaping(1.0f, 1, 3);
            int count = killAndCollect(EntityType.ZOMBIE, true).stream()
                    .filter(s -> s.m_150930_(Items.BONE) || s.m_150930_(Items.ROTTEN_FLESH)).findFirst().orElseThrow().m_41613_();
            // Each roll stays within the range of 1 to 3.
            assertTrue(count >= 1 && count <= 3, "count " + count);
        }
    }

    @Test
    void nothingDropsWithoutTheCurioACreditedPlayerSpiritDataOrOnACanceledDeath() {
        reaping(1.0f, 1, 1);
        assertTrue(killAndCollect(EntityType.ZOMBIE, false).isEmpty(), "not killed by a player");
        assertTrue(killAndCollect(EntityType.PIG, true).isEmpty(), "no spirit data");
        // The listener cancels the death, so nothing must drop even from a player kill.
        cancelDeaths = true;
        assertTrue(killAndCollect(EntityType.ZOMBIE, true).isEmpty(), "canceled death");
        cancelDeaths = false;
        wear(ItemStack.f_41583_);
        assertTrue(killAndCollect(EntityType.ZOMBIE, true).isEmpty(), "curio not worn");
    }
}
