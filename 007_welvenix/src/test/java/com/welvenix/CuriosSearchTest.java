/*
 * Drives the Curios screen's search panel through simulated mouse and keyboard input on a booted
 * game, then compares the pages the client and server menus end up with. Before each test the
 * player joins, every Curios slot on both the server and client player is emptied, and only a
 * named ring and a necklace are worn; each expected page list follows from those two items. page
 * turns a menu into its page count plus the distinct slot-type ids of its current slots, so a
 * single string compares both sides.
 */
package com.welvenix;

import static com.welvenix.curios.CuriosSearchMode.*;
import static com.welvenix.curios.CuriosSlotCategory.*;
import static com.welvenix.curios.SearchFilterMode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.welvenix.curios.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.client.gui.CuriosScreenV2;
import top.theillusivec4.curios.common.CuriosInventory;
import top.theillusivec4.curios.common.inventory.container.CuriosContainerV2;

class CuriosSearchTest {
    /**
     * These are the x offsets from px of the panel controls the tests click; all of them sit on
     * the row 170 below the GUI top.
     */
    private static final int CATEGORY = 0, FILTER = 36, MODE = 72, BOX = 110, CLEAR = 192;
    private final Game game = Game.boot();
    private final Minecraft mc = Minecraft.m_91087_();
    private ServerPlayer player;
    private CuriosScreenV2 screen;
    private CuriosContainerV2 menu;
    private int px;

    @BeforeEach
    void join() {
        player = game.join();
        player.closeContainer();
        game.tick(1);
        // The query is cleared before set runs, and set then also resets the category, search mode
        // and filter mode, so no state carries over from an earlier test.
        CuriosClientSearchState.get().setQuery("");
        set(ALL, SLOT_NAME, CONTAINS, "");
        for (Player p : List.of(player, mc.f_91074_)) {
            // Empties every index of every slot type on both players, so only the two items below
            // are worn.
            CuriosInventory.SLOT_TYPES.forEach((id, n) -> { for (int i = 0; i < n; i++) wear(p, id, i, ItemStack.f_41583_); });
            wear(p, "ring", 0, item("Gold Ring", "Moonstone Mod", "Shines bright"));
            wear(p, "necklace", 0, item("Amulet", "Glows"));
        }
    }

    private static void wear(Player p, String id, int i, ItemStack stack) {
        CuriosApi.getCuriosInventory(p).resolve().orElseThrow().setEquippedCurio(id, i, stack);
    }

    private static ItemStack item(String name, String... lines) {
        // The anonymous item gives each stack a fixed display name and the given tooltip lines, so
        // name and content searches have known text.
        return new ItemStack(new Item(new Item.Properties()) {
            @Override
            public Component m_7626_(ItemStack s) { return Component.m_237113_(name); }
            @Override
            public void m_7373_(ItemStack s, Level l, List<Component> tooltip, TooltipFlag f) { for (String t : lines) tooltip.add(Component.m_237113_(t)); }
        });
    }

    private static void set(CuriosSlotCategory c, CuriosSearchMode m, SearchFilterMode f, String q) {
        var s = CuriosClientSearchState.get();
        s.setCategory(c);
        s.setSearchMode(m);
        s.setFilterMode(f);
        s.setQuery(q);
    }

    private void open() {
        CuriosClientSearchState.openCuriosWithSearch(ItemStack.f_41583_);
        game.tick(2);
        screen = assertInstanceOf(CuriosScreenV2.class, mc.f_91080_);
        menu = screen.m_6262_();
        locate();
    }

    /**
     * This is the panel's left edge; the tests call it again after clicks so that px follows the
     * current screen.
     */
    private void locate() { px = screen.getGuiLeft() - menu.panelWidth + 4; }
    private void click(int dx) { mc.mouseClick(px + dx + 1, screen.getGuiTop() + 170, 0); }
    private void nextPage() { mc.mouseClick(screen.getGuiLeft() - 13, screen.getGuiTop() - 13, 0); }

    private static String page(CuriosContainerV2 m) {
        // distinct keeps one id per slot type even when a type shows several slots, so "2 [..]"
        // means two pages with those ids on the current one.
        return m.totalPages + " " + m.f_38839_.stream().map(s -> ((ICurioStacksHandler) s.f_40218_).getIdentifier()).distinct().toList();
    }

    private String shown(CuriosSlotCategory c, CuriosSearchMode m, SearchFilterMode f, String q) {
        set(c, m, f, q);
        open();
        return page(menu);
    }

    private String server() { return page((CuriosContainerV2) player.f_36096_); }

    @Test
    void searchPanelFiltersTheOpenCuriosScreenOnBothSides() {
        CuriosClientSearchState.requestFocusSearch();
        open();
        // The "!" is dropped, so the query becomes "Ring" and only the ring slot type remains.
        mc.type("Rin!g");
        assertEquals("1 [ring]", page(menu));
        // The server menu receives the filter one tick later.
        game.tick(1);
        assertEquals("1 [ring]", server());
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        mc.type("x");
        // The first Escape only unfocuses the box, so the screen stays open and "x" is not typed.
        assertSame(screen, mc.f_91080_, "Escape only left the box");
        assertEquals("Ring", CuriosClientSearchState.get().getQuery(), "typing reaches the box only while focused");
        locate();
        click(CATEGORY);
        locate();
        // Two category steps reach a category that drops the ring and leaves no slot types; the
        // panel then draws its grey no-results colour.
        click(CATEGORY);
        locate();
        var image = mc.render();
        assertEquals("0 []", page(menu));
        assertEquals(0xFFA0A0A0, image.getRGB(px + 5, screen.getGuiTop() + 195), "no results");
        game.tick(1);
        assertEquals("0 []", server());
        click(CLEAR);
        assertNotEquals(0xFFA0A0A0, mc.render().getRGB(px + 5, screen.getGuiTop() + 195));
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        game.tick(1);
        assertNull(mc.f_91080_);
        // The second Escape closes the screen, and after a tick the server player's two menu
        // fields hold the same menu again.
        assertSame(player.f_36095_, player.f_36096_);
    }

    @Test
    void curiosMenuPagesOnlyMatchingSlotTypesOnClientAndServer() {
        assertEquals("1 [necklace, ring]", shown(EQUIPPED, ITEM_NAME, CONTAINS, ""));
        assertEquals("1 [necklace, ring]", server());
        assertEquals("0 []", shown(ALL, ITEM_NAME, CONTAINS, "zzz"));
        assertEquals("0 []", server());
    }

    @Test
    void categoriesAndSearchModesWithContainsAndNotContains() {
        // With no filter, ALL spans two pages. The eight types shown are the first page, and
        // necklace and ring make up the rest, as the EMPTY result below shows.
        assertEquals("2 [back, belt, body, bracelet, charm, curio, hands, head]", shown(ALL, SLOT_NAME, CONTAINS, ""));
        assertEquals("1 [back, belt, body, bracelet, charm, curio, hands, head]", shown(EMPTY, SLOT_NAME, CONTAINS, ""));
        // On the client the search index answers, and there the curio type misses "r"; the server,
        // which matches slot ids, keeps it.
        assertEquals("1 [bracelet, charm, ring]", shown(ALL, SLOT_NAME, CONTAINS, "r"), "untranslated curio fails");
        assertEquals("1 [bracelet, charm, curio, ring]", server(), "the server matches slot ids");
        assertEquals("1 [back, belt, body, curio, hands, head, necklace]", shown(ALL, SLOT_NAME, NOT_CONTAINS, "r"));
        assertEquals("1 [ring]", shown(ALL, ITEM_NAME, CONTAINS, "gold"));
        assertEquals("1 [necklace]", shown(EQUIPPED, ITEM_NAME, NOT_CONTAINS, "gold"));
        assertEquals("1 [ring]", shown(ALL, ITEM_CONTENT, CONTAINS, "shines"));
        assertEquals("1 [necklace]", shown(EQUIPPED, ITEM_CONTENT, NOT_CONTAINS, "shines"));
        // Tooltip lines naming the mod are not searched, and neither is the name line, so
        // "moonstone" and "gold" find nothing in content mode.
        assertEquals("0 []", shown(ALL, ITEM_CONTENT, CONTAINS, "moonstone"), "mod-name lines skipped");
        assertEquals("0 []", server());
        assertEquals("0 []", shown(ALL, ITEM_CONTENT, CONTAINS, "gold"), "the name line is not content");
    }

    @Test
    void queryDropsDisallowedCharactersAndStopsAt128() {
        CuriosClientSearchState.requestFocusSearch();
        open();
        // Each repeat is "a_-1 环!?é". The "!", "?" and "é" are dropped, leaving the 6 characters
        // "a_-1 环"; 30 repeats make 180 characters, which are cut to the first 128.
        mc.type("a_-1 环!?é".repeat(30));
        String query = CuriosClientSearchState.get().getQuery();
        assertEquals(128, query.length());
        assertEquals("a_-1 环".repeat(30).substring(0, 128), query);
        game.tick(1);
        // After a tick the server's filter state holds the same query.
        assertEquals(query, ((CuriosFilterAccess) player.f_36096_).welveNix$getFilterState().getQuery());
    }

    @Test
    void everyChangeReturnsToPageZeroAndClearResetsEverything() {
        open();
        // Four changes run in turn: search mode, filter mode, a typed character and the category.
        // Before each one, nextPage moves to page 1, and each change must send the menu back to
        // page 0.
        for (Runnable change : List.<Runnable>of(() -> click(MODE), () -> click(FILTER), () -> { click(BOX); mc.type("x"); }, () -> click(CATEGORY))) {
            nextPage();
            assertEquals(1, menu.currentPage);
            change.run();
            assertEquals(0, menu.currentPage);
            locate();
        }
        assertEquals("1 [necklace, ring]", page(menu));
        click(CLEAR);
        game.tick(1);
        // Clear resets both the client state and, after a tick, the server menu's state to ALL,
        // SLOT_NAME, CONTAINS and an empty query.
        for (CuriosFilterState s : List.of(CuriosClientSearchState.get(), ((CuriosFilterAccess) player.f_36096_).welveNix$getFilterState())) {
            assertEquals(List.of(ALL, SLOT_NAME, CONTAINS, ""), List.of(s.getCategory(), s.getSearchMode(), s.getFilterMode(), s.getQuery()));
        }
        locate();
        nextPage();
        click(CLEAR);
        // Clear from page 1 returns to the first of the two unfiltered pages.
        assertEquals("2 [back, belt, body, bracelet, charm, curio, hands, head]", page(menu));
        click(BOX);
        mc.type("b");
        assertEquals("b", CuriosClientSearchState.get().getQuery(), "the box was emptied");
    }
}
