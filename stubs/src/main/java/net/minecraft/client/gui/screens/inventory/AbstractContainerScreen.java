// Stand-in for Minecraft's AbstractContainerScreen: a centred menu screen; slot clicks, tooltip, close.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.TooltipFlag;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int imageWidth = 176, imageHeight = 166, f_97727_, leftPos, f_97735_, topPos, f_97736_;
    protected int titleLabelY = 6, inventoryLabelY = 72;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public T m_6262_() { return f_97732_; }
    public int getGuiLeft() { return leftPos; }
    public int getGuiTop() { return topPos; }

    @Override
    protected void init() {
        f_97727_ = imageHeight;
        leftPos = f_97735_ = (f_96543_ - imageWidth) / 2;
        topPos = f_97736_ = (f_96544_ - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics g, float pt, int mx, int my);

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // Draws no slot items or carried stack; Minecraft's AbstractContainerScreen also renders
        // each slot's item and the stack held on the cursor.
        renderBg(g, pt, mx, my);
        super.render(g, mx, my, pt);
        g.m_280614_(f_96547_, title, leftPos + 8, topPos + titleLabelY, 0x404040, false);
        g.m_280614_(f_96547_, Component.m_237115_("container.inventory"), leftPos + 8, topPos + inventoryLabelY, 0x404040, false);
    }

    /** The tooltip of the item under the mouse. */
    protected void renderTooltip(GuiGraphics g, int x, int y) {
        Slot s = slotAt(x, y);
        if (s == null || !s.m_6657_()) return;
        List<Component> lines = s.m_7993_().m_41651_(minecraft.f_91074_, TooltipFlag.f_256752_);
        for (int i = 0; i < lines.size(); i++) g.m_280614_(f_96547_, lines.get(i), x + 12, y - 12 + i * 10, 0xFFFFFF, true);
    }

    private Slot slotAt(double x, double y) {
        for (Slot s : f_97732_.f_38839_) {
            double rx = x - leftPos - s.f_40220_, ry = y - topPos - s.f_40221_;
            if (rx >= -1 && rx < 17 && ry >= -1 && ry < 17) return s;
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (super.mouseClicked(mx, my, button)) return true;
        Slot s = slotAt(mx, my);
        // Every click is a plain pickup; Minecraft's screen picks quick moves, throws, clones and
        // drag splits from the button and held keys.
        if (s != null) minecraft.f_91074_.clickSlot(s.f_40219_, button, ClickType.PICKUP);
        return s != null;
    }

    @Override
    public void onClose() {
        minecraft.f_91074_.closeContainer();
        super.onClose();
    }
}
