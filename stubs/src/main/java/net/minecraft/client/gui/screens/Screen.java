// Stand-in for Minecraft's Screen: a GUI page with widgets and keyboard focus; Escape closes it.
package net.minecraft.client.gui.screens;

import java.util.*;

import javax.annotation.Nullable;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { this.title = title; }

    /** The screen is shown at that size: its widgets are built anew. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_7522_(@Nullable AbstractWidget widget) {
        if (focused != null) focused.m_93692_(false);
        focused = widget;
        if (widget != null) widget.m_93692_(true);
    }

    public void render(GuiGraphics g, int mx, int my, float pt) {
        for (AbstractWidget w : widgets) w.render(g, mx, my, pt);
    }

    /**
     * Fills one flat colour; Minecraft's Screen draws a vertical gradient in a world and a dirt
     * background otherwise.
     */
    public void renderBackground(GuiGraphics g) { g.fill(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public boolean keyPressed(int key, int scan, int mods) {
        // Escape always closes here; Minecraft's Screen first asks shouldCloseOnEsc and also moves
        // focus on Tab.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, mods);
    }

    public boolean charTyped(char c, int mods) { return focused != null && focused.m_5534_(c, mods); }

    public boolean mouseClicked(double mx, double my, int button) {
        for (AbstractWidget w : widgets) {
            if (w.mouseClicked(mx, my, button)) {
                m_7522_(w);
                return true;
            }
        }
        return false;
    }

    public void onClose() { minecraft.setScreen(null); }
}
