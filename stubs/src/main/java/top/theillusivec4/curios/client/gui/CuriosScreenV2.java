// Stand-in for Curios' CuriosScreenV2: declares the screen methods mods inject into.
package top.theillusivec4.curios.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import top.theillusivec4.curios.common.inventory.container.CuriosContainerV2;

public class CuriosScreenV2 extends EffectRenderingInventoryScreen<CuriosContainerV2> {
    public CuriosScreenV2(CuriosContainerV2 menu, Inventory inventory, Component title) { super(menu, inventory, title); }
    @Override
    protected void init() { super.init(); }
    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) { super.render(g, mx, my, pt); }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) { return super.keyPressed(key, scan, mods); }
    @Override
    public boolean charTyped(char c, int mods) { return super.charTyped(c, mods); }
    @Override
    public boolean mouseClicked(double mx, double my, int button) { return super.mouseClicked(mx, my, button); }

    /** Rebuilds the page buttons; the stand-in screen has none yet. */
    public void updateRenderButtons() {}
}
