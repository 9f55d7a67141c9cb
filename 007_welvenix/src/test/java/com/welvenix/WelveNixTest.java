/*
 * Checks the goose talisman bag end to end in a booted game: its registrations, opening by use, by
 * a right-click in the inventory screen or by packet, menu clicks, tooltip, charm effects and
 * wear, and the Apotheosis and SolCarrot bridges. Each test gets a player from game.join(), and
 * join() resets the shared client, server and static state first. The helpers build charms, put a
 * bag into an inventory slot and open it by use. In the bag menu, indices 0–26 are the bag's
 * slots, 27–53 are inventory slots 9–35 and 54–62 are the hotbar.
 */
package com.welvenix;

import static org.junit.jupiter.api.Assertions.*;

import com.cazsius.solcarrot.api.SOLCarrotAPI;
import com.mojang.blaze3d.platform.InputConstants;
import com.welvenix.client.HotbarSwitchHandler;
import com.welvenix.client.screen.GooseFoodBagScreen;
import com.welvenix.compat.ApotheosisCompat;
import com.welvenix.compat.SolCarrotCompat;
import com.welvenix.init.*;
import com.welvenix.item.GooseTalismanBagItem;
import com.welvenix.menu.GooseFoodBagMenu;
import com.welvenix.network.ModNetwork;
import com.welvenix.network.OpenTalismanBagPacket;

import dev.shadowsoffire.apotheosis.Apotheosis;
import dev.shadowsoffire.apotheosis.potion.PotionModule;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;

class WelveNixTest {
    private final Game game = Game.boot();
    private final Minecraft mc = Minecraft.m_91087_();
    private ServerPlayer player;
    private Inventory inv;

    /**
     * Runs before every test. It closes any menu on both server and client, empties every
     * inventory slot and selects hotbar slot 0. It also clears effects and resets
     * PotionModule.charmsInCuriosOnly, which is static and set to true by one test. The single
     * tick lets the client catch up before the test starts.
     */
    @BeforeEach
    void join() {
        player = game.join();
        inv = player.m_150109_();
        player.closeContainer();
        mc.f_91074_.clientSideCloseContainer();
        for (int i = 0; i < inv.m_6643_(); i++) inv.m_6836_(i, ItemStack.f_41583_);
        inv.f_35977_ = 0;
        player.m_21219_();
        PotionModule.charmsInCuriosOnly = false;
        game.tick(1);
    }

    /**
     * The charm holds one effect instance (3600 duration, amplifier 0), and its damage and
     * charm_enabled flag are written into the stack's own tag. The compat test shows that a charm
     * stack without such an effect does not count as a potion charm.
     */
    private static ItemStack charm(MobEffect effect, int damage, boolean enabled) {
        ItemStack charm = PotionUtils.m_43552_(new ItemStack(Apotheosis.POTION_CHARM.get()), List.of(new MobEffectInstance(effect, 3600, 0)));
        charm.m_41784_().m_128405_("Damage", damage);
        charm.m_41784_().putBoolean("charm_enabled", enabled);
        return charm;
    }

    /**
     * Charms are stored in argument order, and an empty stack keeps its position, as the tooltip
     * test relies on. The same stack instance is placed and returned, so tests can read its tag
     * after menu clicks.
     */
    private ItemStack bag(int slot, ItemStack... charms) {
        ItemStack bag = new ItemStack(ModItems.GOOSE_TALISMAN_BAG.get());
        GooseTalismanBagItem.setCharms(bag, List.of(charms));
        inv.m_6836_(slot, bag);
        return bag;
    }

    /**
     * Makes the slot the held one, then uses the main hand. The test fails here unless a bag menu
     * opened.
     */
    private GooseFoodBagMenu useBag(int slot) {
        inv.f_35977_ = slot;
        player.useItem(InteractionHand.MAIN_HAND);
        return assertInstanceOf(GooseFoodBagMenu.class, player.f_36096_);
    }

    @Test
    void registersTheBagItsMenuTabScreenChannelAndKeys() {
        Item item = ModItems.GOOSE_TALISMAN_BAG.get();
        assertSame(item, ForgeRegistries.ITEMS.getValue(new ResourceLocation("welvenix", "goose_talisman_bag")));
        assertEquals(1, item.m_41459_());
        assertSame(ModMenuTypes.GOOSE_TALISMAN_BAG.get(), ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("welvenix", "goose_talisman_bag")));
        CreativeModeTab tab = ModCreativeTabs.WELVENIX_TAB.get();
        assertEquals("WelveNix", tab.m_40786_().getString());
        assertTrue(tab.m_40787_().m_150930_(item) && tab.getDisplayItems().get(0).m_150930_(item));
        // The channel is looked up by name; orElseThrow fails the test if it was never registered.
        var channel = NetworkRegistry.channels().stream().filter(c -> c.name().toString().equals("welvenix:main")).findFirst().orElseThrow();
        assertEquals("3", channel.version());
        assertEquals(5, channel.messages().size());
        assertTrue(mc.f_91066_.keyMappings.containsAll(List.of(HotbarSwitchHandler.HOTBAR_SWITCH_KEY, HotbarSwitchHandler.HOTBAR_LOCK_KEY)));
        for (var key : List.of(HotbarSwitchHandler.HOTBAR_SWITCH_KEY, HotbarSwitchHandler.HOTBAR_LOCK_KEY)) {
            int code = key == HotbarSwitchHandler.HOTBAR_SWITCH_KEY ? InputConstants.KEY_LCONTROL : InputConstants.KEY_R;
            // Presses (action 1) and then releases (action 0) the key's default code: left control
            // for the switch key, R for the lock key. The release keeps the key from staying down
            // for the next one.
            mc.keyPress(code, 1);
            assertTrue(key.m_90857_());
            mc.keyPress(code, 0);
        }
    }

    @Test
    void usingTheBagOpensItsMenuOnceAndTheClientShowsTheBagScreen() throws Exception {
        bag(3);
        GooseFoodBagMenu menu = useBag(3);
        // A second use while the bag is open must keep the same menu.
        player.useItem(InteractionHand.MAIN_HAND);
        assertSame(menu, player.f_36096_, "not opened again while open");
        game.tick(1);
        GooseFoodBagScreen screen = assertInstanceOf(GooseFoodBagScreen.class, mc.f_91080_);
        // 27 bag slots plus the player's 36.
        assertEquals(27 + 36, screen.m_6262_().f_38839_.size());
        BufferedImage image = mc.render();
        // Saves the render into the game directory so the screen can be inspected after a run.
        ImageIO.write(image, "png", Game.gameDir().resolve("goose_talisman_bag.png").toFile());
        int x = screen.getGuiLeft(), y = screen.getGuiTop();
        // The pixel at (10, 20) lies 2 px inside the first bag slot.
        assertEquals(0xFF8B8B8B, image.getRGB(x + 10, y + 20), "first bag slot");
        // Hotbar column 8: 7 + 8 × 18 + 2 = 153 px in, and 2 px below the hotbar row at 142.
        assertEquals(0xFF8B8B8B, image.getRGB(x + 7 + 8 * 18 + 2, y + 142 + 2), "last hotbar slot");
        // (175, 165) is the last pixel of a 176 × 166 background, so a larger or smaller frame
        // moves it.
        assertEquals(0xFF373737, image.getRGB(x + 175, y + 165), "176x166 frame");
        assertEquals(0xFF404040, image.getRGB(x + 9, y + 7), "title");
    }

    @Test
    void bagMenuMovesCharmsTogglesThemAndSavesTheBag() {
        ItemStack bag = bag(0);
        inv.m_6836_(9, charm(MobEffects.SPEED, 0, false));
        GooseFoodBagMenu menu = useBag(0);
        // Menu 27 is inventory slot 9. Once any charm is stored, the tag holds a 27-entry Charms
        // list and CustomModelData 1.
        player.clickSlot(27, 0, ClickType.QUICK_MOVE);
        assertEquals(27, bag.m_41783_().m_128437_("Charms", 10).size());
        assertEquals(1, bag.m_41783_().m_128451_("CustomModelData"));
        // Button 1 toggles the charm in place, so nothing ends up carried.
        player.clickSlot(0, 1, ClickType.PICKUP);
        assertTrue(menu.m_142621_().m_41619_());
        assertTrue(ApotheosisCompat.isCharmEnabled(GooseTalismanBagItem.getCharm(bag, 0)), "right-click toggles");
        player.clickSlot(0, 0, ClickType.PICKUP);
        // Picks the charm up from slot 0 and drops it into slot 5.
        player.clickSlot(5, 0, ClickType.PICKUP);
        assertFalse(GooseTalismanBagItem.getCharm(bag, 5).m_41619_());
        // A quick move out of the bag fills the player slots from the end, so it lands in
        // inventory slot 8 (menu 62). Emptying the bag removes both tag keys.
        player.clickSlot(5, 0, ClickType.QUICK_MOVE);
        assertTrue(inv.m_8020_(8).m_150930_(Apotheosis.POTION_CHARM.get()), "to the player slots from the end");
        assertFalse(bag.m_41783_().m_128441_("Charms"));
        assertFalse(bag.m_41783_().m_128441_("CustomModelData"));
    }

    @Test
    void bagSlotsTakeOneCharmEachAndTheOpenBagStaysPut() {
        ItemStack bag = bag(0);
        ItemStack two = charm(MobEffects.SPEED, 0, false);
        two.m_41764_(2);
        inv.m_6836_(9, two);
        inv.m_6836_(10, new ItemStack(Items.STONE));
        useBag(0);
        // The stack of two is split: bag slots 0 and 1 get one each.
        player.clickSlot(27, 0, ClickType.QUICK_MOVE);
        player.clickSlot(28, 0, ClickType.QUICK_MOVE);
        // The stone is refused both by quick move and by a direct placement into slot 3.
        player.clickSlot(28, 0, ClickType.PICKUP);
        player.clickSlot(3, 0, ClickType.PICKUP);
        assertEquals(1, GooseTalismanBagItem.getCharm(bag, 0).m_41613_());
        assertEquals(1, GooseTalismanBagItem.getCharm(bag, 1).m_41613_());
        assertTrue(GooseTalismanBagItem.getCharm(bag, 3).m_41619_(), "no stone in the bag");
        // Menu 54 is hotbar slot 0, which holds the open bag. A pickup, a quick move and a swap
        // with hotbar button 0 must each leave it there.
        player.clickSlot(54, 0, ClickType.PICKUP);
        player.clickSlot(54, 0, ClickType.QUICK_MOVE);
        player.clickSlot(27, 0, ClickType.SWAP);
        assertSame(bag, inv.m_8020_(0));
        // Moving the bag into the offhand (inventory slot 40) on the server closes the menu on the
        // next tick.
        inv.m_6836_(0, ItemStack.f_41583_);
        inv.m_6836_(40, bag);
        game.tick(1);
        assertSame(player.f_36095_, player.f_36096_, "closed once the bag left its slot");
        player.useItem(InteractionHand.OFF_HAND);
        assertTrue(player.f_36096_.m_6875_(player), "offhand bag is slot 40");
    }

    @Test
    void rightClickOnAStoredNonCharmPicksItUp() {
        ItemStack bag = bag(0, new ItemStack(Apotheosis.POTION_CHARM.get()));
        GooseFoodBagMenu menu = useBag(0);
        player.clickSlot(0, 1, ClickType.PICKUP);
        assertTrue(menu.m_142621_().m_150930_(Apotheosis.POTION_CHARM.get()));
        assertFalse(bag.m_41783_().m_128441_("Charms"));
    }

    @Test
    void tooltipCountsStoredAndEnabledCharms() {
        // The empty stack in the middle counts as neither stored nor enabled, giving 2 stored and
        // 1 of 2 enabled.
        ItemStack bag = bag(0, charm(MobEffects.SPEED, 0, true), ItemStack.f_41583_, charm(MobEffects.POISON, 0, false));
        assertEquals(List.of("Goose Talisman Bag", "Charms: 2/27", "Enabled: 1/2", "Right-click to open"),
                bag.m_41651_(player, TooltipFlag.f_256752_).stream().map(Component::getString).toList());
    }

    @Test
    void enabledCharmsInABagApplyTheirEffectAndWear() {
        // The bag sits in hotbar slot 5 while slot 0 is selected, so its charms work without it
        // being held.
        ItemStack bag = bag(5, charm(MobEffects.SPEED, 191, true), charm(MobEffects.REGENERATION, 0, true), charm(MobEffects.POISON, 0, false));
        game.tick(1);
        assertEquals(150 + 5, player.getEffect(MobEffects.SPEED).getDuration());
        assertEquals(150 + 5 + 50, player.getEffect(MobEffects.REGENERATION).getDuration());
        assertNull(player.getEffect(MobEffects.POISON), "disabled charm");
        // The speed charm, starting at damage 191, breaks within this single tick and its bag slot
        // is emptied.
        assertTrue(GooseTalismanBagItem.getCharm(bag, 0).m_41619_(), "the broken charm is freed");
        assertEquals(2, GooseTalismanBagItem.getCharm(bag, 1).m_41773_(), "regeneration wears twice");
        player.m_21219_();
        // With the flag on, the bag's charms give no effect.
        PotionModule.charmsInCuriosOnly = true;
        game.tick(1);
        assertNull(player.getEffect(MobEffects.REGENERATION), "charms limited to curio slots");
    }

    @Test
    void charmsThatWearWhileTheBagIsOpenStayWornWhenItCloses() {
        // The same charms as the previous test, but the bag menu stays open during the tick that
        // wears them.
        ItemStack bag = bag(0, charm(MobEffects.SPEED, 191, true), charm(MobEffects.REGENERATION, 0, true));
        useBag(0);
        game.tick(1);
        // The assertions fail if closing writes the charms back as they were when the menu opened.
        player.closeContainer();
        assertTrue(GooseTalismanBagItem.getCharm(bag, 0).m_41619_(), "the broken charm stays freed");
        assertEquals(2, GooseTalismanBagItem.getCharm(bag, 1).m_41773_());
    }

    @Test
    void rightClickingABagInTheInventoryScreenOpensItAndEscapeReturns() {
        bag(5);
        game.tick(1);
        mc.setScreen(new InventoryScreen(mc.f_91074_));
        InventoryScreen screen = (InventoryScreen) mc.f_91080_;
        // For hotbar column 5 the centre is 8 + 5 × 18 + 8 = 106 px in and 142 + 8 = 150 px down;
        // button 1 is a right-click.
        mc.mouseClick(screen.getGuiLeft() + 8 + 5 * 18 + 8, screen.getGuiTop() + 142 + 8, 1);
        game.tick(1);
        assertInstanceOf(GooseFoodBagMenu.class, player.f_36096_);
        assertInstanceOf(GooseFoodBagScreen.class, mc.f_91080_);
        // A bag opened from the inventory screen returns to that screen on escape, and the server
        // closes its menu on the next tick.
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        assertInstanceOf(InventoryScreen.class, mc.f_91080_);
        game.tick(1);
        assertSame(player.f_36095_, player.f_36096_);
    }

    @Test
    void escapeClosesABagOpenedByUse() {
        bag(0);
        useBag(0);
        game.tick(1);
        // A bag opened by use leaves no screen behind on escape.
        mc.keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        assertNull(mc.f_91080_);
        game.tick(1);
        assertSame(player.f_36095_, player.f_36096_);
    }

    @Test
    void openPacketNeedsABagInAValidSlot() {
        bag(5);
        inv.m_6836_(6, new ItemStack(Items.STONE));
        // Slot -1 is below the range, 41 is one past the offhand slot 40 and slot 6 holds stone.
        // None of these open a menu.
        for (int slot : new int[]{-1, 41, 6}) ModNetwork.CHANNEL.sendToServer(new OpenTalismanBagPacket(slot));
        game.tick(1);
        assertSame(player.f_36095_, player.f_36096_);
        ModNetwork.CHANNEL.sendToServer(new OpenTalismanBagPacket(5));
        game.tick(1);
        assertTrue(player.f_36096_.m_6875_(player));
    }

    @Test
    void compatBridgesReachApotheosisAndSolCarrot() {
        assertTrue(ApotheosisCompat.isPotionCharm(charm(MobEffects.SPEED, 0, false)));
        // A charm stack without an effect is not a potion charm.
        assertFalse(ApotheosisCompat.isPotionCharm(new ItemStack(Apotheosis.POTION_CHARM.get())));
        bag(0, charm(MobEffects.NIGHT_VISION, 0, true));
        game.tick(1);
        assertEquals(150 + 210, player.getEffect(MobEffects.NIGHT_VISION).getDuration(), "extended potion");

        ItemStack apple = new ItemStack(Items.APPLE);
        assertTrue(SolCarrotCompat.isUneaten(player, Items.APPLE));
        // Five copies of one food that has not been eaten yet.
        assertEquals(4, SolCarrotCompat.expectedMaxHealthGain(player, Collections.nCopies(5, apple)));
        // Returns 2: apple and bread are marked, the stone is not.
        assertEquals(2, SolCarrotCompat.markStoredFoodsEaten(player, List.of(apple, new ItemStack(Items.BREAD), new ItemStack(Items.STONE))));
        assertFalse(SolCarrotCompat.isUneaten(player, Items.APPLE));
        // FoodList caches its progress info until invalidateProgressInfo is called, so this
        // expects the bridge to refresh it after marking.
        assertEquals(0, SolCarrotCompat.expectedMaxHealthGain(player, List.of(apple)), "progress was refreshed");
        game.tick(1);
        // The client player's list shows the bread only after a tick.
        assertTrue(SOLCarrotAPI.getFoodCapability(mc.f_91074_).hasEaten(Items.BREAD), "synced to the client");
    }
}
