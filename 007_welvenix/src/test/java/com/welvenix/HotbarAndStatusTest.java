/*
 * Tests the ctrl hotbar row switch, the per-player slot locks and the status HUD message. It sends
 * key, wheel and packet input to a booted game, then reads back both inventories, the lock file
 * and rendered HUD pixels. Each test starts from a fresh join. Afterwards ctrl is released, the
 * lock file is deleted and the player rejoins, which also checks that leaving clears the client's
 * locks.
 */
package com.welvenix;

import static com.mojang.blaze3d.platform.InputConstants.*;
import static org.junit.jupiter.api.Assertions.*;

import com.welvenix.client.HotbarSwitchHandler;
import com.welvenix.init.ModItems;
import com.welvenix.network.*;

import java.io.Reader;
import java.nio.file.*;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.*;

import standin.Game;

class HotbarAndStatusTest {
    /**
     * Locks are saved here as a player key mapped to a nine-character string of 0s and 1s, one per
     * hotbar slot; "000010000" marks slot 4.
     */
    private static final Path LOCKS = FMLPaths.CONFIGDIR.get().resolve("welvenix-hotbar-locks.properties");
    private static final String UUID = Game.PLAYER_UUID.toString();
    private final Game game = Game.boot();
    private final Minecraft mc = Minecraft.m_91087_();
    private ServerPlayer player;
    private Inventory inv;

    @BeforeEach
    void join() {
        player = game.join();
        inv = player.m_150109_();
        game.tick(1);
    }

    @AfterEach
    void clean() throws Exception {
        mc.keyPress(KEY_LCONTROL, 0);
        Files.deleteIfExists(LOCKS);
        rejoin();
    }

    private void rejoin() {
        game.server().leave(player);
        // Both client player fields are cleared so that join builds a new client player.
        mc.f_91074_ = mc.player = null;
        game.tick(1);
        assertFalse(HotbarSwitchHandler.isLocked(4), "cleared on leaving");
        join();
    }

    private void key(int key) {
        mc.keyPress(key, 1);
        mc.keyPress(key, 0);
    }

    private int selected() { return mc.f_91074_.m_150109_().f_35977_; }

    private int hud(int x, int y) { return mc.render().getRGB(x, y); }

    /** A pixel of the first letter of a 5-letter status: centred, 68 above the bottom. */
    private int status() { return hud((427 - 30) / 2 + 2, 240 - 68 + 3); }

    private void sendStatus(int ticks) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ShortStatusMessagePacket("Saved", ticks));
        game.tick(1);
    }

    @Test
    void ctrlWithANumberOrTheWheelSwapsTheHotbarWithARowKeepingLocks() {
        inv.m_6836_(0, new ItemStack(Items.STONE));
        inv.m_6836_(1, new ItemStack(Items.APPLE));
        inv.m_6836_(18, new ItemStack(Items.BREAD));
        // Key 2 selects slot 1, and ctrl+R then locks it, so the switches below leave the apple in
        // place.
        key(KEY_2);
        game.tick(1);
        mc.keyPress(KEY_LCONTROL, 1);
        key(KEY_R);
        mc.keyPress(KEY_LCONTROL, 0);
        // Without ctrl the wheel only moves the selection, here from slot 1 back to 0.
        mc.mouseScroll(1);
        assertEquals(0, selected());
        mc.keyPress(KEY_LCONTROL, 1);
        // Ctrl+2 swaps the hotbar with the row holding slot 18: bread moves to 0, stone moves to
        // 18, and locked slot 1 keeps the apple.
        key(KEY_2);
        game.tick(1);
        for (Inventory in : new Inventory[]{inv, mc.f_91074_.m_150109_()}) {
            assertSame(Items.BREAD, in.m_8020_(0).m_41720_());
            assertSame(Items.STONE, in.m_8020_(18).m_41720_());
            assertSame(Items.APPLE, in.m_8020_(1).m_41720_(), "locked");
        }
        // The server answers with a carried-item packet for slot 0.
        assertTrue(player.f_8906_.sent.contains(new ClientboundSetCarriedItemPacket(0)));
        // With ctrl still held, the wheel switches rows instead of moving the selection. Scrolling
        // down takes the row starting at slot 27, which was empty, so bread goes there and slot 0
        // empties.
        mc.mouseScroll(-1);
        assertEquals(0, selected());
        game.tick(1);
        assertSame(Items.BREAD, mc.f_91074_.m_150109_().m_8020_(27).m_41720_(), "wheel down: next row");
        assertTrue(inv.m_8020_(0).m_41619_());
        assertEquals(0, selected());
        assertEquals(0, inv.f_35977_);
    }

    @Test
    void ctrlRLocksTheSelectedSlotPerPlayerAndMarksTheHud() throws Exception {
        key(KEY_1 + 4);
        game.tick(1);
        mc.keyPress(KEY_LCONTROL, 1);
        key(KEY_R);
        Properties saved = new Properties();
        try (Reader r = Files.newBufferedReader(LOCKS)) { saved.load(r); }
        assertEquals("000010000", saved.getProperty(UUID));
        // The hotbar is 182 wide at the bottom centre and its slots are 20 apart. Locked slot 4's
        // marker is sampled at x + 80, and unlocked slot 3 stays blank at x + 60.
        int x = (427 - 182) / 2 + 3 + 8, y = 240 - 22 + 3 + 8;
        assertNotEquals(0, hud(x + 4 * 20, y));
        assertEquals(0, hud(x + 3 * 20, y));
        rejoin();
        assertTrue(HotbarSwitchHandler.isLocked(4), "reloaded on join");
    }

    @Test
    void statusPacketShowsItsTextAboveTheHotbarForItsDuration() {
        sendStatus(20);
        assertEquals(0xFFFFFFFF, status());
        // 1 + 18 = 19 of the 20 ticks have passed, so the text still shows; the next tick ends it.
        game.tick(18);
        assertNotEquals(0, status());
        game.tick(1);
        assertEquals(0, status());
    }

    @Test
    void statusFadesOverTheLastTenTicksAndANegativeDurationShowsNothing() {
        sendStatus(5);
        // One tick after a 5-tick message, 4 ticks remain, which falls inside the last ten, so the
        // pixel's alpha has dropped to 100.
        assertEquals(100, status() >>> 24, "4 ticks left");
        sendStatus(-5);
        assertEquals(0, status());
    }

    @Test
    void serverChecksRowAndSlot() {
        inv.m_6836_(0, new ItemStack(Items.STONE));
        boolean[] none = new boolean[9];
        // Each pair puts either the row or the slot just outside its range (row 3 or -1, slot 9 or
        // -1), so none of them may move anything.
        for (int[] bad : new int[][]{{3, 0}, {-1, 0}, {0, 9}, {0, -1}}) ModNetwork.CHANNEL.sendToServer(new HotbarSwitchPacket(bad[0], none, bad[1]));
        game.tick(1);
        assertSame(Items.STONE, inv.m_8020_(0).m_41720_());
    }

    @Test
    void oneSwitchInFlightTillTheAnswerOrTwentyTicksAndNoneWhileAContainerIsOpen() {
        inv.m_6836_(0, new ItemStack(ModItems.GOOSE_TALISMAN_BAG.get()));
        inv.m_6836_(9, new ItemStack(Items.STONE));
        inv.m_6836_(18, new ItemStack(Items.APPLE));
        // The ctrl+1 sent while the bag is open is not carried out, yet it stays in flight on the
        // client until the twenty-tick timeout.
        player.useItem(InteractionHand.MAIN_HAND);
        mc.keyPress(KEY_LCONTROL, 1);
        key(KEY_1);
        game.tick(1);
        assertSame(Items.STONE, inv.m_8020_(9).m_41720_(), "ignored with the bag open");
        mc.f_91074_.closeContainer();
        game.tick(19);
        // 20 ticks after the ignored request, ctrl+2 is still dropped and the selected slot stays
        // at 0.
        key(KEY_2);
        game.tick(1);
        assertSame(Items.APPLE, inv.m_8020_(18).m_41720_(), "still in flight");
        assertEquals(0, selected(), "a dropped row key leaves the selected slot");
        // The timeout has now passed, so row 1 is sent; row 2, pressed before any answer arrived,
        // is dropped.
        key(KEY_1);
        key(KEY_2);
        game.tick(1);
        assertSame(Items.STONE, inv.m_8020_(0).m_41720_(), "row 1 after the timeout");
        assertSame(Items.APPLE, inv.m_8020_(18).m_41720_(), "row 2 dropped while row 1 was in flight");
        // The answer to row 1 has arrived, so a new switch goes through and brings the apple to
        // slot 0.
        key(KEY_2);
        game.tick(1);
        assertSame(Items.APPLE, inv.m_8020_(0).m_41720_(), "free again after the answer");
    }

    @Test
    void numberKeysKeepTheSelectedSlotWhileCtrlIsHeld() {
        mc.keyPress(KEY_LCONTROL, 1);
        // While ctrl is held, number keys 5 and 9 leave the selection on slot 0.
        key(KEY_1 + 4);
        key(KEY_9);
        game.tick(2);
        assertEquals(0, selected());
        key(KEY_2);
        mc.keyPress(KEY_LCONTROL, 0);
        // With ctrl released, key 5 selects slot 4 as usual.
        key(KEY_1 + 4);
        game.tick(1);
        assertEquals(4, selected());
        mc.keyPress(KEY_LCONTROL, 1);
        game.tick(1);
        assertEquals(4, selected(), "no restore left from a row switch answered after ctrl was let go");
    }

    @Test
    void locksAreReadUnderThePlayerNameWhenNoUuidEntryExists() throws Exception {
        Files.createDirectories(LOCKS.getParent());
        // Only a name entry exists, "Dev" with "101", so slots 0 and 2 load as locked.
        Files.writeString(LOCKS, "Dev=101");
        rejoin();
        assertTrue(HotbarSwitchHandler.isLocked(0) && !HotbarSwitchHandler.isLocked(1) && HotbarSwitchHandler.isLocked(2));
        // With both entries present, the UUID's "01" wins over the name's "1".
        Files.writeString(LOCKS, "Dev=1\n" + UUID + "=01");
        rejoin();
        assertTrue(!HotbarSwitchHandler.isLocked(0) && HotbarSwitchHandler.isLocked(1), "the UUID entry first");
    }
}
