// Stand-in for Curios' CuriosScreenV2: the Curios menu's screen, its slots beside the panel and a next-page button.
package top.theillusivec4.curios.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import top.theillusivec4.curios.common.inventory.container.CuriosContainerV2;

public class CuriosScreenV2 extends EffectRenderingInventoryScreen<CuriosContainerV2> {
    private Button nextPage;

    public CuriosScreenV2(CuriosContainerV2 menu, Inventory inventory, Component title) { super(menu, inventory, title); }

    @Override
    protected void init() {
        super.init();
        nextPage = m_142416_(new Button(leftPos - 14, topPos - 14, 12, 12, Component.m_237113_(">"), b -> {
            f_97732_.setPage((f_97732_.currentPage + 1) % f_97732_.totalPages);
            updateRenderButtons();
        }, s -> s.get()) {});
        updateRenderButtons();
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) { super.render(g, mx, my, pt); }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        // The panel and slots are drawn as plain grey rectangles here, where Curios draws its
        // textures.
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        for (Slot s : f_97732_.f_38839_) g.fill(leftPos + s.f_40220_, topPos + s.f_40221_, leftPos + s.f_40220_ + 16, topPos + s.f_40221_ + 16, 0xFF8B8B8B);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) { return super.keyPressed(key, scan, mods); }
    @Override
    public boolean charTyped(char c, int mods) { return super.charTyped(c, mods); }
    @Override
    public boolean mouseClicked(double mx, double my, int button) { return super.mouseClicked(mx, my, button); }

    /** The page button works only while there is another page. */
    public void updateRenderButtons() { nextPage.f_93623_ = f_97732_.totalPages > 1; }
}
