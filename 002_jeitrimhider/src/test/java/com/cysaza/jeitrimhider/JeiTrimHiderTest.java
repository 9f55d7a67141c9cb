/*
 * Exercises the JEI trim hider client config on a booted client: the config file and its comments
 * in English or Chinese by default locale, one JEI info page per hidden target, the hiding of trim
 * templates and their smithing recipes, and the delayed resync after edits. A static block writes
 * the player's start-up config before the game boots and adds a listener that releases one
 * semaphore permit for each config Reloading event. edit rewrites the file and waits for two
 * permits, while configure also ticks the client until a given condition shows in JEI. The
 * after-each hook restores the start-up config only when the test edited it, so each test sees the
 * start-up state.
 */
package com.cysaza.jeitrimhider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.WRITE;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.sammy.malum.MalumMod;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import mezz.jei.Jei;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiIngredientInfoRecipe;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

class JeiTrimHiderTest {
    private static final Path FILE = Game.gameDir().resolve("config/jei_trim_hider/jei_trim_hider-client.toml");
    /**
     * The start-up TOML, also written back after any test that edits the file.
     */
    private static final String STARTUP = "[overrides]\ncustomTrims = [\"minecraft:stone\", \"malum\", \"\"]\n";
    /**
     * The two templates whose visibility the tests follow.
     */
    private static final Item COAST = Items.COAST_ARMOR_TRIM_SMITHING_TEMPLATE, SENTRY = Items.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE;
    /**
     * Starts with no permits; only the Reloading listener adds any, so a tryAcquire succeeds only
     * after real reloads.
     */
    private static final Semaphore RELOADS = new Semaphore(0);

    static {
        // The player's config as found at start-up: custom trims by exact id, by namespace, and an empty rule.
        write(STARTUP);
        // Runs after write in the same static block, so the file exists before boot and the game
        // loads the player's values at start-up.
        Game.boot().loader().mods().get(JeiTrimHider.MODID).bus().addListener((ModConfigEvent.Reloading e) -> RELOADS.release());
    }

    private final Game game = Game.boot();
    private final Jei jei = Jei.get();
    /**
     * Set by edit, read by restore, so tests that never touch the file skip the slow restore.
     */
    private boolean edited;

    @BeforeEach
    void join() {
        game.join();
    }

    @AfterEach
    void restore() throws InterruptedException {
        // Waits until startupState holds again, so the next test starts from hidden targets and
        // five info pages.
        if (edited) configure(STARTUP, this::startupState);
    }

    /** Overwrites the file in place, padded to its old length: the file watcher never reads it empty. */
    private static void write(String toml) {
        // Opened with CREATE and WRITE but not TRUNCATE, so the old bytes stay in place and are
        // overwritten from the start.
        try (FileChannel file = FileChannel.open(Files.createDirectories(FILE.getParent()).resolve(FILE.getFileName()), CREATE, WRITE)) {
            // The padding covers what remains of the old content: with a 120-byte file and a
            // 50-character TOML, 70 spaces follow; when the new text is longer, Math.max gives no
            // padding.
            file.write(ByteBuffer.wrap((toml + " ".repeat(Math.max(0, (int) file.size() - toml.length()))).getBytes()));
        } catch (IOException e) {
            // Unchecked so the static initializer, which cannot throw checked exceptions, can call
            // write.
            throw new IllegalStateException(e);
        }
    }

    /** Edits the config, then waits for the watcher to reload it and the correction it saves. */
    private void edit(String toml) throws InterruptedException {
        // Set before writing so restore still runs if the wait for the reloads fails.
        edited = true;
        write(toml);
        // Gives up after 10 seconds and fails the test if fewer than two Reloading events arrived.
        assertTrue(RELOADS.tryAcquire(2, 10, TimeUnit.SECONDS), "both reloads");
    }

    /** Edits the config file on disk, then ticks the client until the change shows in JEI. */
    private void configure(String toml, BooleanSupplier applied) throws InterruptedException {
        edit(toml);
        // Checks the condition first, then sleeps 100 ms and ticks, at most 50 times, so a change
        // has about five seconds to show.
        for (int i = 0; i < 50 && !applied.getAsBoolean(); i++) {
            Thread.sleep(100);
            game.tick(1);
        }
        assertTrue(applied.getAsBoolean(), "config change not applied");
    }

    private boolean shown(Item item) {
        // True when any stack of this item is in the JEI item panel.
        return jei.getAllIngredients(VanillaTypes.ITEM_STACK).stream().anyMatch(s -> s.m_41720_() == item);
    }

    private <T> List<T> shown(RecipeType<T> type) {
        // Only the recipes JEI shows; unlike the info-page test, hidden recipes are left out.
        return jei.createRecipeLookup(type).get().toList();
    }

    private boolean startupState() {
        // Coast, sentry and stone are hidden through the start-up rules while bone is not; one
        // smithing recipe and five info pages are visible.
        return !shown(COAST) && !shown(SENTRY) && !shown(Items.STONE) && shown(Items.BONE)
                && shown(RecipeTypes.SMITHING).size() == 1 && shown(RecipeTypes.INFORMATION).size() == 5;
    }

    @Test
    void clientConfigIsWrittenWithEnglishComments() throws IOException {
        // Reads the file as the mod saved it at start-up, comments included.
        String text = Files.readString(FILE);
        assertTrue(text.contains("#Hide Smithing Trim items in JEI Item Panel.\n\t#Default: true\n\thideTemplateItems = true"), text);
        assertTrue(text.contains("hideTrimRecipes = true") && text.contains("#=== Whitelist ===") && text.contains("whitelist = []"), text);
        assertTrue(text.contains("customTrims = [\"minecraft:stone\", \"malum\", \"\"]"), "the player's values are kept");
    }

    @Test
    void configCommentsAreChineseForAChineseLocale() throws Exception {
        Locale before = Locale.getDefault();
        // Changed before the fresh Config class below initializes, so its spec is built with this
        // locale's comments; the finally block restores the old default.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // Defines Config itself again from its class bytes and leaves every other class to the
        // parent, giving a second Config class whose static fields are built anew.
        ClassLoader fresh = new ClassLoader(Config.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(Config.class.getName())) return super.loadClass(name, resolve);
                try {
                    byte[] b = Config.class.getResourceAsStream("Config.class").readAllBytes();
                    return defineClass(name, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        try {
            // forName with initialize set to true runs the new class's static initializer before
            // SPEC is read.
            ForgeConfigSpec spec = (ForgeConfigSpec) Class.forName(Config.class.getName(), true, fresh).getField("SPEC").get(null);
            CommentedFileConfig data = CommentedFileConfig.of(Files.createTempFile("zh", ".toml"));
            // Applying the spec to an empty temporary config copies the spec's comments into it.
            spec.acceptConfig(data);
            assertEquals("是否在 JEI 物品面板中隐藏锻造纹饰模板。\n默认: true", data.getComment("general.hideTemplateItems"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    void everyTargetGetsItsOwnInfoPageAtRegistration() {
        // includeHidden counts pages JEI currently hides too, so the count does not depend on the
        // recipe setting.
        List<IJeiIngredientInfoRecipe> pages = jei.createRecipeLookup(RecipeTypes.INFORMATION).includeHidden().get().toList();
        // The first ingredient of each page is the item that page describes.
        Set<Item> subjects = pages.stream().map(p -> ((ItemStack) p.getIngredients().get(0).getIngredient()).m_41720_()).collect(Collectors.toSet());
        // Tagged templates, "minecraft:stone" by its exact id (not bone), every "malum" item; the empty rule adds nothing.
        assertEquals(Set.of(COAST, SENTRY, Items.STONE, MalumMod.WICKED_SPIRIT.get(), MalumMod.EARTHEN_SPIRIT.get()), subjects);
        // Five pages for five subjects: one page per target and no duplicates.
        assertEquals(5, pages.size());
        String text = pages.get(0).getDescription().get(0).getString();
        // The page text has three parts separated by blank lines.
        assertEquals(3, text.split("\n\n").length, text);
        assertFalse(text.contains("jei.jei_trim_hider"), "translated: " + text);
    }

    @Test
    void joiningHidesTargetsAndTheirRecipesAndShowsInfoPagesOnlyWhileRecipesAreHidden() throws InterruptedException {
        assertTrue(startupState(), "targets hidden, only the netherite upgrade recipe shown, info pages shown");
        assertTrue(shown(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE), "the untagged upgrade template is no target");
        // With trim recipes no longer hidden, three smithing recipes show: the netherite upgrade
        // and the two trim recipes.
        configure("[general]\nhideTrimRecipes = false\n", () -> shown(RecipeTypes.SMITHING).size() == 3);
        assertTrue(shown(RecipeTypes.INFORMATION).isEmpty(), "info pages hidden while the recipes show");
        assertFalse(shown(COAST), "items stay hidden");
    }

    @Test
    void editsWithinASecondApplyOnceOneSecondAfterTheLastOnTheClientThread() throws InterruptedException {
        // Trace: the first edit at 0 ms, the second at 300 ms, a tick at 800 ms finds less than a
        // second since the last edit, a wait to 1700 ms passes the delay without a tick, and only
        // the following tick applies both edits.
        edit("[general]\nhideTemplateItems = false\n");
        Thread.sleep(300);
        edit("[general]\nhideTemplateItems = false\nhideTrimRecipes = false\n");
        Thread.sleep(500);
        game.tick(1);
        assertFalse(shown(COAST), "the first edit's sync was replaced by the second's");
        Thread.sleep(900);
        assertFalse(shown(COAST), "the sync waits for the client tick");
        game.tick(1);
        assertTrue(shown(COAST) && shown(RecipeTypes.SMITHING).size() == 3, "both edits applied");
    }

    @Test
    void nothingSyncsWithoutAWorld() throws InterruptedException {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Clears the client's level field so the delayed sync runs with no world; the finally
        // block puts it back.
        mc.f_91073_ = null;
        try {
            edit("[general]\nhideTemplateItems = false\n");
            // Waits past the one-second delay so the sync comes due while there is no world.
            Thread.sleep(1500);
        } finally {
            mc.f_91073_ = level;
        }
        // With the world back, a tick does not apply the edit made while it was gone.
        game.tick(1);
        assertFalse(shown(COAST));
    }

    @Test
    void whitelistWinsStartupTargetsStayAndOnlyChangesAreSent() throws InterruptedException {
        // The unparsable entry is skipped; customTrims is now empty, yet start-up targets stay hidden.
        configure("[overrides]\nwhitelist = [\"Not an id!\", \"minecraft:coast_armor_trim_smithing_template\"]\n", () -> shown(COAST));
        // The netherite upgrade plus the whitelisted coast trim recipe.
        assertEquals(2, shown(RecipeTypes.SMITHING).size());
        assertFalse(shown(SENTRY) || shown(Items.STONE) || shown(MalumMod.WICKED_SPIRIT.get()));

        // Clears what JEI was sent so only the next whitelist change is counted.
        jei.sent().clear();
        configure("[overrides]\nwhitelist = [\"minecraft:sentry_armor_trim_smithing_template\"]\n", () -> shown(SENTRY) && !shown(COAST));
        // Keeps only the item stacks among the sent ingredients and recipes.
        Set<Item> items = jei.sent().stream().filter(ItemStack.class::isInstance).map(s -> ((ItemStack) s).m_41720_()).collect(Collectors.toSet());
        assertEquals(Set.of(COAST, SENTRY), items);
        assertEquals(4, jei.sent().size(), "one stack and one recipe hidden, one of each shown: " + jei.sent());
    }
}
