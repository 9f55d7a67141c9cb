/*
 * Draws a container screen for the goose food bag entirely from filled rectangles, without a
 * texture: a bordered grey panel, then the bag slot grid, three player inventory rows and a
 * hotbar. Whether closing should lead back to the player's inventory screen is read once in the
 * constructor. When that flag is set, closing the screen through onClose or the Escape key opens
 * an InventoryScreen. A second flag makes sure that happens at most once per screen.
 */
package com.welvenix.client.screen;

import com.welvenix.client.ClientForgeEvents;
import com.welvenix.menu.GooseFoodBagMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import org.lwjgl.glfw.GLFW;

public class GooseFoodBagScreen extends AbstractContainerScreen<GooseFoodBagMenu> {

    private static final int BG         = 0xFFC6C6C6;
    private static final int SLOT_INNER = 0xFF8B8B8B;
    private static final int SLOT_HIGHLIGHT = 0xFFFFFFFF;
    private static final int SLOT_SHADOW = 0xFF373737;
    private static final int BORDER     = 0xFF373737;

    private final Inventory inventory;
    private final boolean returnToInventory;
    private boolean returnedToInventory;

    public GooseFoodBagScreen(GooseFoodBagMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.inventory = playerInventory;
        // Captured once per screen instance, so any later change to the source value does not
        // affect a screen that is already open.
        this.returnToInventory = ClientForgeEvents.consumeReturnToInventoryAfterTalismanBag();
        // The panel size that every fill in renderBg is measured from, so changing it moves the
        // border and the background together.
        this.imageWidth  = 176;
        this.imageHeight = 166;
        this.titleLabelY = 6;
        // Label over player inventory rows
        this.inventoryLabelY = 74;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;

        // Background
        g.fill(x + 1, y + 1, x + imageWidth - 1, y + imageHeight - 1, BG);
        // These four 1-pixel strips form the top, left, bottom and right edges. They sit in the
        // 1-pixel margin that the background fill leaves around itself.
        g.fill(x,     y,     x + imageWidth,     y + 1, BORDER);
        g.fill(x,     y,     x + 1,              y + imageHeight, BORDER);
        g.fill(x,     y + imageHeight - 1, x + imageWidth, y + imageHeight, BORDER);
        g.fill(x + imageWidth - 1, y, x + imageWidth, y + imageHeight, BORDER);

        // 3×9 bag slots
        for (int row = 0; row < GooseFoodBagMenu.BAG_ROWS; row++) {
            for (int col = 0; col < GooseFoodBagMenu.BAG_COLUMNS; col++) {
                // Slots are spaced 18 px apart, starting 7 px in from the panel edge. For example,
                // column 8 starts at x+7+144 = x+151 and ends at x+169, which leaves a 7 px right
                // margin inside the 176 px panel.
                drawSlot(g, x + 7 + col * 18, y + 17 + row * 18);
            }
        }

        // 3×9 player main inventory
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Each frame starts one pixel above the row position given by PLAYER_INVENTORY_Y.
                drawSlot(g, x + 7 + col * 18, y + GooseFoodBagMenu.PLAYER_INVENTORY_Y - 1 + row * 18);
            }
        }

        // Hotbar
        for (int col = 0; col < 9; col++) {
            // The hotbar sits 58 px below the first inventory row: three rows of 18 px make 54 px,
            // plus a 4 px gap.
            drawSlot(g, x + 7 + col * 18, y + GooseFoodBagMenu.PLAYER_INVENTORY_Y - 1 + 58);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The world is dimmed first, then super draws the panel, slots and items, and the tooltip
        // is drawn last so it appears on top.
        renderBackground(g);
        super.render(g, mouseX, mouseY, partialTick);
        renderTooltip(g, mouseX, mouseY);
    }

    private void drawSlot(GuiGraphics g, int x, int y) {
        // Inner
        g.fill(x + 1, y + 1, x + 17, y + 17, SLOT_INNER);
        // Top/left shadow
        g.fill(x,     y,     x + 18, y + 1, BORDER);
        g.fill(x,     y,     x + 1,  y + 18, BORDER);
        // Bottom/right highlight
        g.fill(x,     y + 17, x + 18, y + 18, SLOT_HIGHLIGHT);
        // The highlight strips are drawn after the shadow strips, so the two shared corner pixels,
        // (x+17, y) and (x, y+17), end up white.
        g.fill(x + 17, y,     x + 18, y + 18, SLOT_HIGHLIGHT);
    }

    @Override
    public void onClose() {
        // The container is closed first, and only then is the inventory screen opened.
        super.onClose();
        openParentInventory();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // With the return flag set, Escape closes the container through the player and opens the
        // inventory directly. Returning true skips the default Escape handling.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && returnToInventory && minecraft != null) {
            minecraft.player.closeContainer();
            openParentInventory();
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private void openParentInventory() {
        // This guard makes the method act at most once, even when both Escape and onClose reach
        // it.
        if (!returnToInventory || returnedToInventory || minecraft == null) {
            return;
        }

        returnedToInventory = true;
        minecraft.setScreen(new InventoryScreen(inventory.player));
    }
}
