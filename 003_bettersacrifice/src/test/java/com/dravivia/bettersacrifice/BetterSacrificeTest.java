/*
 * Exercises the Better Sacrifice changes to the Iron's Spellbooks Sacrifice spell: the common
 * config file and its live reload, the choice of the caster's own summon in view as target, a
 * radius that grows with level up to a cap, allies spared inside the radius, delayed visuals, and
 * a player's summons shielded from other players. Each test places the player at the origin, turns
 * special effects off and clears the packets recorded for the player's connection and for the
 * level. The after-each hook removes the extra players and every non-player entity. The visual
 * tests depend on real time, so tickUntil ticks about every 10 ms until its condition holds or
 * five seconds pass.
 */
package com.dravivia.bettersacrifice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.entity.mobs.SummonedZombie;
import io.redspace.ironsspellbooks.network.spell.ClientboundSyncTargetingData;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Brightness;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

class BetterSacrificeTest {
    private final Game game = Game.boot();
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void join() {
        player = game.join();
        level = player.m_284548_();
        // The origin makes spawn coordinates read as offsets from the caster: positive z is in
        // front of the player, negative z behind.
        player.m_6034_(0, 0, 0);
        // Effects stay off unless a test turns them on, so only the visual tests produce sounds
        // and particles.
        Config.enableSpecialEffects = false;
        // Cleared so that index 0 and 1 in the targeting test are the packets from this cast.
        player.f_8906_.sent.clear();
        level.sent.clear();
    }

    @AfterEach
    void clear() {
        // Removes players joined by other(), leaving the test player for the next test.
        game.server().m_6846_().m_11314_().stream().filter(p -> p != player).forEach(game.server()::leave);
        level.entities().stream().filter(e -> !(e instanceof Player)).forEach(e -> e.m_146870_());
    }

    private <T extends LivingEntity> T spawn(T mob, double x, double z) {
        mob.m_6034_(x, 0, z);
        level.m_7967_(mob);
        return mob;
    }

    private SummonedZombie summon(LivingEntity summoner, double x, double z) {
        SummonedZombie summon = IronsSpellbooks.SUMMONED_ZOMBIE.m_20615_(level);
        // The summoner is set before the summon is added to the level.
        summon.setSummoner(summoner);
        return spawn(summon, x, z);
    }

    private Zombie zombie(double x, double z) {
        return spawn(EntityType.ZOMBIE.m_20615_(level), x, z);
    }

    private ServerPlayer other() {
        // A random UUID gives a distinct player on each call, placed 20 blocks behind the test
        // player.
        ServerPlayer other = game.server().join(UUID.randomUUID(), "Other");
        other.m_6034_(0, 0, -20);
        return other;
    }

    private boolean cast(int spellLevel) {
        // Each cast gets fresh MagicData; the result is whether the cast went through.
        return IronsSpellbooks.SACRIFICE.castSpell(player, spellLevel, new MagicData());
    }

    private void tickUntil(BooleanSupplier done) throws InterruptedException {
        // Five-second deadline in nanoseconds; the assertion in the loop fails the test once it
        // passes.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue(System.nanoTime() < end, "timed out");
            game.tick(1);
            Thread.sleep(10);
        }
    }

    private long count(SoundEvent sound) {
        // Counts the recorded level sends of this sound.
        return level.sent.stream().filter(s -> s.what() == sound).count();
    }

    private Display.TextDisplay display() {
        // The first text display in the level, or null when there is none.
        return (Display.TextDisplay) level.entities().stream().filter(e -> e instanceof Display.TextDisplay).findFirst().orElse(null);
    }

    @Test
    void commonConfigIsWrittenLoadedAndReloaded() throws Exception {
        Path file = Game.gameDir().resolve("config/bettersacrifice-common.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("#献祭法术半径收益的最高等级上限（超过此等级将不再增加半径）\n#Range: 1 ~ 100\nmaxLevelForRadius = 5"), written);
        // The default mockery texts are loaded in the order the file lists them.
        assertEquals(List.of("zarbo你妈炸了", "献祭完成，Zarbo直呼内行", "在这个半径里，没人能逃掉"), Config.mockeryTexts);
        assertEquals(1.0f, Config.bonusRadiusPerLevel);
        try {
            // Lowers the radius cap to 3 and adds a blank text between two others.
            Files.writeString(file, written.replace("maxLevelForRadius = 5", "maxLevelForRadius = 3")
                    .replaceAll("mockeryTexts = .*", "mockeryTexts = [\"a\", \" \", \"b\"]"));
            // The reload happens on the file watcher's schedule, so the test ticks until the new
            // cap is read.
            tickUntil(() -> Config.maxLevelForRadius == 3);
            assertEquals(List.of("a", "b"), Config.mockeryTexts, "blank dropped, list replaced");
            // The reload also replaced the false set in join with the value from the file.
            assertTrue(Config.enableSpecialEffects);
        } finally {
            // Writes the original file back and waits for both values, so later tests see the
            // defaults.
            Files.writeString(file, written);
            tickUntil(() -> Config.maxLevelForRadius == 5 && Config.mockeryTexts.size() == 3);
            Thread.sleep(300);
        }
    }

    @Test
    void castingTargetsTheOwnSummonInView() {
        SummonedZombie summon = summon(player, 5, 10);
        // The summon at (5, 10) is atan(5/10), about 26.6 degrees, off the line of view, yet it is
        // picked as the target.
        assertTrue(cast(1), "27 degrees off the view line: the spell's own ray misses it");
        assertFalse(summon.m_6084_(), "sacrificed");
        // The first packet sent to the player is the targeting sync, the second the action-bar
        // text.
        assertEquals(summon, ((ClientboundSyncTargetingData) player.f_8906_.sent.get(0)).target());
        Component bar = ((ClientboundSetActionBarTextPacket) player.f_8906_.sent.get(1)).text();
        assertEquals("Targeting Summoned Zombie with 献祭", bar.getString());
        assertEquals(ChatFormatting.GREEN.getColor(), bar.m_7383_().color());
    }

    @Test
    void theNearestOwnSummonInFrontIsPickedNotOneBehindOrAnotherPlayers() {
        // Directly behind the caster, so it cannot be the target.
        summon(player, 0, -5);
        // In front, but summoned by another player, so the pre-cast check still fails.
        summon(other(), 4, 8);
        MagicData data = new MagicData();
        assertFalse(IronsSpellbooks.SACRIFICE.checkPreCastConditions(level, 1, player, data));
        // At (-4, 8) it is about 8.9 blocks away, nearer than the summon at (0, 12), so it becomes
        // the target.
        SummonedZombie near = summon(player, -4, 8);
        summon(player, 0, 12);
        assertTrue(IronsSpellbooks.SACRIFICE.checkPreCastConditions(level, 1, player, data));
        assertEquals(near, ((TargetEntityCastData) data.getAdditionalCastData()).getTarget(level));
    }

    @Test
    void radiusGrowsWithTheLevelAndTheTooltipShowsIt() {
        summon(player, 0, 10);
        // Both stand beside the summon at (0, 10), 6.4 and 6.6 blocks away, on either side of the
        // 6.5-block radius at level 2.
        Zombie in = zombie(6.4, 10), out = zombie(6.6, 10);
        assertTrue(cast(2));
        // A level 2 cast deals 14 damage, leaving the zombie at 6 of its 20 health.
        assertEquals(20 - 14, in.m_21223_());
        assertEquals(20, out.m_21223_());
        assertEquals(List.of("14.0 Damage", "6.5 Block Radius"),
                IronsSpellbooks.SACRIFICE.getUniqueInfo(2, player).stream().map(Component::getString).toList());
    }

    @Test
    void levelsPastTheCapAddNoRadius() {
        summon(player, 0, 10);
        // Level 8 is past the cap of 5, so the radius stays at 9.5; the values 6.5 at level 2 and
        // 9.5 at the cap fit 4.5 plus 1.0 per level.
        Zombie in = zombie(9.4, 10), out = zombie(9.6, 10);
        assertTrue(cast(8));
        assertTrue(in.m_21223_() < 20);
        assertEquals(20, out.m_21223_());
        assertEquals("9.5 Block Radius", IronsSpellbooks.SACRIFICE.getUniqueInfo(8, player).get(1).getString());
    }

    @Test
    void alliesInTheRadiusAreSpared() {
        summon(player, 0, 10);
        // About 2.06 blocks from the summon, well inside the level 1 radius, but summoned by the
        // caster.
        SummonedZombie ally = summon(player, 2, 10.5);
        Zombie foe = zombie(-2, 10);
        assertTrue(cast(1));
        assertEquals(20, ally.m_21223_());
        // A level 1 cast deals 12 damage to the foe.
        assertEquals(20 - 12, foe.m_21223_());
    }

    @Test
    void sacrificeShowsItsVisualsAfterTheirDelays() throws Exception {
        // Turned on for this test only; join turns it off again.
        Config.enableSpecialEffects = true;
        summon(player, 0, 10);
        // The summon's position raised by half of 1.95, which puts the visuals halfway up the
        // summon.
        Vec3 centre = new Vec3(0, 1.95 / 2, 10);
        long start = System.nanoTime();
        assertTrue(cast(1));
        tickUntil(() -> count(SoundEvents.f_12563_) == 1);
        // At least 100 ms pass between the cast and the first sound.
        assertTrue(System.nanoTime() - start >= 100_000_000L);
        // Each of the 100 particles is sent with count 0, and its position plus its spread lands
        // on the centre.
        assertEquals(100, level.sent.stream().filter(s -> s.what() == ParticleRegistry.BLOOD_PARTICLE.get() && s.count() == 0
                && s.at().m_82549_(s.spread()).m_82554_(centre) < 1e-6).count(), "drawn to the centre");

        tickUntil(() -> display() != null);
        // The text display and the visual-only lightning appear no earlier than 600 ms after the
        // cast.
        assertTrue(System.nanoTime() - start >= 600_000_000L);
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof LightningBolt b && b.visualOnly && b.m_20182_().m_82554_(centre) < 1e-6));
        assertEquals(1, count(SoundEvents.f_12513_));
        Display.TextDisplay text = display();
        assertTrue(Config.mockeryTexts.contains(text.text.getString()));
        assertEquals(new Style(0xBB0000, true), text.text.m_7383_());
        assertEquals(0, text.backgroundColor);
        assertEquals(1, text.flags);
        assertEquals(new Brightness(15, 15), text.brightness);
        assertEquals(Display.BillboardConstraints.CENTER, text.billboard);
        // The display's scale grows from 0.01 to 4.5 over an interpolation of 2.
        assertEquals(0.01f, text.previous.scale().x);
        assertEquals(4.5f, text.transformation.scale().x);
        assertEquals(2, text.interpolationDuration);
        assertTrue(text.m_20182_().m_82554_(centre) < 1e-6);

        tickUntil(() -> display() == null);
        // The display is gone no earlier than 1.7 s after the cast, followed by a final sound and
        // a burst of 150 blood particles.
        assertTrue(System.nanoTime() - start >= 1_700_000_000L);
        assertEquals(1, count(SoundEvents.f_11983_));
        assertTrue(level.sent.stream().anyMatch(s -> s.what() == ParticleRegistry.BLOOD_PARTICLE.get() && s.count() == 150));
    }

    @Test
    void noVisualsWhenDisabledAndNoTextDisplayWithoutTexts() throws Exception {
        summon(player, 0, 10);
        assertTrue(cast(1));
        // Longer than the 600 ms delay of the middle visuals, so with effects off the level must
        // have sent nothing by now.
        Thread.sleep(800);
        game.tick(1);
        assertTrue(level.sent.isEmpty());
        Config.enableSpecialEffects = true;
        List<String> texts = List.copyOf(Config.mockeryTexts);
        // With no texts the other visuals still play but no text display is created; the finally
        // block puts the texts back.
        Config.mockeryTexts.clear();
        try {
            summon(player, 0, 10);
            assertTrue(cast(1));
            tickUntil(() -> count(SoundEvents.f_12513_) == 1);
            assertNull(display());
        } finally {
            Config.mockeryTexts.addAll(texts);
        }
    }

    @Test
    void otherPlayersCannotHurtAPlayersSummon() {
        SummonedZombie summon = summon(player, 0, 3);
        // The attack is refused and the summon keeps its full 20 health.
        assertFalse(other().attack(summon, 5));
        assertEquals(20, summon.m_21223_());
    }

    @Test
    void protectionCoversProjectilesButNotTheSummonerOrANonPlayersSummon() {
        SummonedZombie summon = summon(player, 0, 3);
        ServerPlayer other = other();
        Arrow arrow = EntityType.ARROW.m_20615_(level);
        arrow.m_5602_(other);
        // The arrow's owner is the other player, so the hit is blocked even though the damage
        // source names only the arrow.
        assertFalse(summon.hurt(new DamageSource(arrow, null), 5), "shot by another player");
        assertTrue(player.attack(summon, 5), "its summoner");
        // A summon whose summoner is a zombie is not protected, so another player's attack lands.
        assertTrue(other.attack(summon(zombie(0, 20), 0, 4), 5), "a zombie's summon");
    }
}
