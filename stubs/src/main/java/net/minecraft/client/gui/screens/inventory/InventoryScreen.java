// Stand-in for Minecraft's InventoryScreen: the player's own inventory menu on a plain panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends EffectRenderingInventoryScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        super(player.f_36095_, player.m_150109_(), Component.m_237115_("container.crafting"));
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        // Minecraft's InventoryScreen also draws the player model beside the crafting grid.
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }
}
