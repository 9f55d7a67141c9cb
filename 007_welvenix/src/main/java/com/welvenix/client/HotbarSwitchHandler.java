/*
 * Client-side hotbar row switching and slot locking. While isSwitchModeActive holds, keys 1 to 3
 * pick a row and the mouse wheel steps through the rows. Each pick sends a HotbarSwitchPacket
 * carrying the row, the lock flags and the selected slot. Further picks are then blocked until
 * applyServerInventorySnapshot answers or 21 client ticks pass. The lock key toggles a per-slot
 * flag, which is drawn over the HUD hotbar and over inventory slots and saved to a properties file
 * keyed by player. All state is static, and the tick handler resets it whenever it sees a
 * different player or none.
 */
package com.welvenix.client;

import com.welvenix.WelveNixMod;
import com.welvenix.network.HotbarSwitchPacket;
import com.welvenix.network.ModNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Client-side temporary hotbar switching driven by the switch key (LeftCtrl by default) and number keys.
 */
@Mod.EventBusSubscriber(modid = WelveNixMod.MOD_ID, value = Dist.CLIENT)
public class HotbarSwitchHandler {
    /**
     * Sizes LOCKED_SLOTS, the encoded lock string and every hotbar loop.
     */
    private static final int HOTBAR_SIZE = 9;
    /**
     * Used to centre the lock marks over the HUD hotbar.
     */
    private static final int HOTBAR_WIDTH = 182;
    private static final int LOCK_MARK_COLOR = 0x85300000;
    private static final int LOCK_MARK_BORDER_COLOR = 0xD0E04040;

    /**
     * An entry's index is the row number sent to the server, so KEY_1 picks row 0. The array
     * length also sets how many rows the wheel cycles through.
     */
    private static final int[] ROW_KEYS = {
            InputConstants.KEY_1, InputConstants.KEY_2,
            InputConstants.KEY_3
    };

    public static final KeyMapping HOTBAR_SWITCH_KEY = new KeyMapping(
            "key.welvenix.hotbar_switch", InputConstants.Type.KEYSYM,
            InputConstants.KEY_LCONTROL, "key.categories.welvenix");

    public static final KeyMapping HOTBAR_LOCK_KEY = new KeyMapping(
            "key.welvenix.hotbar_lock", InputConstants.Type.KEYSYM,
            InputConstants.KEY_R, "key.categories.welvenix");

    /**
     * Indexed by hotbar slot 0 to 8. It is shared by both renderers, isLocked and every switch
     * packet.
     */
    private static final boolean[] LOCKED_SLOTS = new boolean[HOTBAR_SIZE];
    /**
     * A single file holds all players. Each entry maps a player key to a nine-character string of
     * '1' and '0'.
     */
    private static final Path LOCKS_PATH = FMLPaths.CONFIGDIR.get()
            .resolve("welvenix-hotbar-locks.properties");

    /**
     * Row of the last pick, or -1 before any pick; wheel stepping starts from it.
     */
    private static int lastTargetRow = -1;
    /**
     * Slot to force back as selected on the next tick while switch mode is on; -1 means none.
     */
    private static int restoreSelectedSlot = -1;
    /**
     * Counts the ticks since a switch was sent; once it passes 20, the pending block lifts.
     */
    private static int pendingSwitchTicks;
    /**
     * While true, switchToRow drops new picks.
     */
    private static boolean pendingSwitch;
    /**
     * String form of the loaded player's m_20148_(). It is empty when nobody is loaded, which
     * makes the no-player reset run only once.
     */
    private static String loadedPlayerKey = "";

    @Mod.EventBusSubscriber(modid = WelveNixMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class KeyMappings {
        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            event.register(HOTBAR_SWITCH_KEY);
            event.register(HOTBAR_LOCK_KEY);
        }
    }

    @SubscribeEvent
    public static void onRenderInventory(ScreenEvent.Render.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen) || minecraft.f_91074_ == null) {
            return;
        }

        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Only slots backed by f_91074_.m_150109_() at indices 0 to 8 are marked. So a locked slot
        // is marked in any container screen that shows it.
        for (Slot slot : screen.m_6262_().f_38839_) {
            int hotbarSlot = slot.m_150661_();
            if (slot.f_40218_ != minecraft.f_91074_.m_150109_() || hotbarSlot < 0 || hotbarSlot >= HOTBAR_SIZE || !LOCKED_SLOTS[hotbarSlot]) {
                continue;
            }
            int x = left + slot.f_40220_;
            int y = top + slot.f_40221_;
            renderLockMark(event.getGuiGraphics(), x, y);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Runs before the switch logic, so a change of player clears stale locks and pending state
        // first.
        loadLocksForCurrentPlayer(minecraft);

        tickPendingSwitch();
        if (!isSwitchModeActive(minecraft)) {
            // A restore left for a later tick would undo a slot change made since.
            restoreSelectedSlot = -1;
            return;
        }

        // Swallow vanilla hotbar key presses while switch mode is held
        for (int slot = 0; slot < HOTBAR_SIZE; slot++) {
            while (minecraft.f_91066_.f_92056_[slot].m_90859_()) {
            }
        }

        // Puts back the slot recorded by onKeyInput, switchToRow or a server snapshot, undoing any
        // selection change made in between.
        if (restoreSelectedSlot >= 0 && minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_150109_().f_35977_ = restoreSelectedSlot;
            restoreSelectedSlot = -1;
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!isSwitchModeActive(minecraft) || event.getAction() != InputConstants.PRESS) {
            return;
        }

        // Keys 1 to 3 are checked first, so they pick rows and never reach the number-key branch
        // below.
        for (int row = 0; row < ROW_KEYS.length; row++) {
            if (event.getKey() == ROW_KEYS[row]) {
                switchToRow(row);
                return;
            }
        }

        // In practice only keys 4 to 9 get here. They just record the current selection, which the
        // next tick restores.
        if (isHotbarKey(event.getKey()) && minecraft.f_91074_ != null) {
            restoreSelectedSlot = minecraft.f_91074_.m_150109_().f_35977_;
            return;
        }

        // The selected slot indexes LOCKED_SLOTS directly. Each press flips that flag and rewrites
        // the whole file.
        if (HOTBAR_LOCK_KEY.m_90832_(event.getKey(), event.getScanCode()) && minecraft.f_91074_ != null) {
            int selected = minecraft.f_91074_.m_150109_().f_35977_;
            LOCKED_SLOTS[selected] = !LOCKED_SLOTS[selected];
            saveLocksForCurrentPlayer(minecraft);
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!isSwitchModeActive(minecraft)) {
            return;
        }

        event.setCanceled(true);
        // A positive delta steps to the previous row and a negative one to the next. A zero delta
        // changes nothing but is still cancelled.
        if (event.getScrollDelta() > 0) {
            switchRelative(-1);
        } else if (event.getScrollDelta() < 0) {
            switchRelative(1);
        }
    }

    @SubscribeEvent
    public static void onRenderHotbar(RenderGuiOverlayEvent.Post event) {
        if (!event.getOverlay().equals(VanillaGuiOverlay.HOTBAR.type())) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // No marks are drawn while f_92062_ is set.
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        // Worked example: with a scaled width of 480, left is (480 - 182) / 2 = 149. Slot 2's mark
        // then lands at x = 149 + 3 + 2 * 20 = 192, and slots sit 20 pixels apart.
        int left = (event.getWindow().m_85445_() - HOTBAR_WIDTH) / 2;
        int top = event.getWindow().m_85446_() - 22;
        for (int slot = 0; slot < HOTBAR_SIZE; slot++) {
            if (!LOCKED_SLOTS[slot]) {
                continue;
            }
            int x = left + 3 + slot * 20;
            int y = top + 3;
            renderLockMark(graphics, x, y);
        }
    }

    /**
     * Bounds-checked read; any index outside 0 to 8 counts as unlocked.
     */
    public static boolean isLocked(int hotbarSlot) {
        return hotbarSlot >= 0 && hotbarSlot < HOTBAR_SIZE && LOCKED_SLOTS[hotbarSlot];
    }

    /**
     * Applies the server's answer to a switch. It copies at most 36 stacks into slots 0 onward;
     * entries past 36 are ignored, and a shorter list leaves the later slots as they were. A
     * hotbar index is selected and also queued for restore. Clearing the pending flag then lets
     * the next pick go out.
     */
    public static void applyServerInventorySnapshot(int selectedSlot, List<ItemStack> stacks) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        int slots = Math.min(stacks.size(), 36);
        for (int slot = 0; slot < slots; slot++) {
            minecraft.f_91074_.m_150109_().m_6836_(slot, stacks.get(slot).m_41777_());
        }

        if (selectedSlot >= 0 && selectedSlot < HOTBAR_SIZE) {
            minecraft.f_91074_.m_150109_().f_35977_ = selectedSlot;
            restoreSelectedSlot = selectedSlot;
        }
        minecraft.f_91074_.m_150109_().m_6596_();
        pendingSwitch = false;
        pendingSwitchTicks = 0;
    }

    /**
     * All four conditions must hold. The tick, key and scroll handlers each check this before
     * acting.
     */
    private static boolean isSwitchModeActive(Minecraft minecraft) {
        return minecraft.m_91302_()
                && minecraft.f_91074_ != null
                && minecraft.f_91080_ == null
                && HOTBAR_SWITCH_KEY.m_90857_();
    }

    private static void switchRelative(int direction) {
        // Without a previous pick, +1 starts from -1 and lands on row 0, and -1 starts from 3 and
        // lands on row 2. floorMod wraps around: from row 0, -1 gives 2, and from row 2, +1 gives
        // 0.
        int currentRow = lastTargetRow >= 0 ? lastTargetRow : (direction > 0 ? -1 : ROW_KEYS.length);
        int nextRow = Math.floorMod(currentRow + direction, ROW_KEYS.length);
        switchToRow(nextRow);
    }

    private static void switchToRow(int row) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        int selected = minecraft.f_91074_.m_150109_().f_35977_;
        // The current slot is queued for restore even when the pick is dropped below.
        restoreSelectedSlot = selected;
        // Only one switch can be in flight. Picks made before the snapshot arrives or the timeout
        // passes are discarded, and lastTargetRow is left unchanged.
        if (pendingSwitch) {
            return;
        }

        lastTargetRow = row;

        minecraft.f_91074_.m_150109_().f_35977_ = selected;
        pendingSwitch = true;
        pendingSwitchTicks = 0;

        // The packet carries LOCKED_SLOTS as it stands at this moment.
        sendSwitchPacket(row, selected);
    }

    private static void tickPendingSwitch() {
        if (!pendingSwitch) {
            return;
        }

        pendingSwitchTicks++;
        // The counter passes 20 on the 21st tick after sending, so a missing answer stops blocking
        // picks from then on.
        if (pendingSwitchTicks > 20) {
            pendingSwitch = false;
            pendingSwitchTicks = 0;
        }
    }

    private static boolean isHotbarKey(int key) {
        // KEY_1 to KEY_9 are consecutive codes, so one range test covers them all, including the
        // row keys handled earlier.
        return key >= InputConstants.KEY_1 && key <= InputConstants.KEY_9;
    }

    private static void sendSwitchPacket(int row, int selected) {
        ModNetwork.CHANNEL.sendToServer(new HotbarSwitchPacket(row, LOCKED_SLOTS, selected));
    }

    private static void loadLocksForCurrentPlayer(Minecraft minecraft) {
        if (minecraft.f_91074_ == null) {
            // The reset runs only once after the player goes away, because emptying
            // loadedPlayerKey makes later ticks skip it.
            if (!loadedPlayerKey.isEmpty()) {
                clearLocks();
                lastTargetRow = -1;
                restoreSelectedSlot = -1;
                pendingSwitch = false;
                pendingSwitchTicks = 0;
                loadedPlayerKey = "";
            }
            return;
        }

        String playerKey = minecraft.f_91074_.m_20148_().toString();
        // If the player is unchanged, nothing happens, so the file is read only when the player
        // changes.
        if (playerKey.equals(loadedPlayerKey)) {
            return;
        }

        clearLocks();
        lastTargetRow = -1;
        restoreSelectedSlot = -1;
        pendingSwitch = false;
        pendingSwitchTicks = 0;

        Properties properties = readLockProperties();
        String saved = properties.getProperty(playerKey);
        // Falls back to an entry keyed by m_7755_().getString(). Saves only ever write the
        // m_20148_() key.
        if (saved == null) {
            saved = properties.getProperty(minecraft.f_91074_.m_7755_().getString());
        }
        if (saved != null) {
            // A short string leaves the later slots unlocked, and any character other than '1'
            // means unlocked. For example, "101" locks slots 0 and 2.
            for (int slot = 0; slot < HOTBAR_SIZE && slot < saved.length(); slot++) {
                LOCKED_SLOTS[slot] = saved.charAt(slot) == '1';
            }
        }
        loadedPlayerKey = playerKey;
    }

    private static void saveLocksForCurrentPlayer(Minecraft minecraft) {
        if (minecraft.f_91074_ == null) {
            return;
        }

        // The file is re-read so that other players' entries survive when this player's entry is
        // replaced.
        Properties properties = readLockProperties();
        properties.setProperty(minecraft.f_91074_.m_20148_().toString(), encodeLocks());
        try {
            // On a write failure the error is logged, and the locks in memory keep their toggled
            // values.
            Files.createDirectories(LOCKS_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(LOCKS_PATH)) {
                properties.store(writer, "WelveNix hotbar locks");
            }
        } catch (IOException e) {
            WelveNixMod.LOGGER.warn("Failed to save hotbar lock configuration", e);
        }
    }

    /**
     * A missing file gives empty properties. A read error is logged rather than thrown, and the
     * properties object is still returned.
     */
    private static Properties readLockProperties() {
        Properties properties = new Properties();
        if (!Files.exists(LOCKS_PATH)) {
            return properties;
        }
        try (Reader reader = Files.newBufferedReader(LOCKS_PATH)) {
            properties.load(reader);
        } catch (IOException e) {
            WelveNixMod.LOGGER.warn("Failed to read hotbar lock configuration", e);
        }
        return properties;
    }

    /**
     * Writes one character per slot in index order. With slots 0 and 2 locked, the result is
     * "101000000".
     */
    private static String encodeLocks() {
        StringBuilder builder = new StringBuilder(HOTBAR_SIZE);
        for (boolean locked : LOCKED_SLOTS) {
            builder.append(locked ? '1' : '0');
        }
        return builder.toString();
    }

    private static void clearLocks() {
        Arrays.fill(LOCKED_SLOTS, false);
    }

    /**
     * Fills the 16x16 slot area, then draws a one-pixel border along each edge in the border
     * colour.
     */
    private static void renderLockMark(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 16, y + 16, LOCK_MARK_COLOR);
        graphics.m_280509_(x, y, x + 16, y + 1, LOCK_MARK_BORDER_COLOR);
        graphics.m_280509_(x, y + 15, x + 16, y + 16, LOCK_MARK_BORDER_COLOR);
        graphics.m_280509_(x, y, x + 1, y + 16, LOCK_MARK_BORDER_COLOR);
        graphics.m_280509_(x + 15, y, x + 16, y + 16, LOCK_MARK_BORDER_COLOR);
    }
}
