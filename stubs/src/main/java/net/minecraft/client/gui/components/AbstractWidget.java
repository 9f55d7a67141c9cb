// Stand-in for Minecraft's AbstractWidget: a rectangle on a screen with a message, focus, hover and a click.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x, y;
    protected int f_93618_, f_93619_;
    public boolean f_93623_ = true;
    private Component message;
    private boolean focused, hovered;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public void m_252865_(int x) { this.x = x; }
    public void m_253211_(int y) { this.y = y; }

    public void m_264152_(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public void m_93674_(int width) { f_93618_ = width; }
    public Component m_6035_() { return message; }
    public void m_93666_(Component message) { this.message = message; }
    public boolean m_93696_() { return focused; }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public boolean m_198029_() { return hovered || focused; }
    private boolean isMouseOver(double mx, double my) { return mx >= x && mx < x + f_93618_ && my >= y && my < y + f_93619_; }

    public void render(GuiGraphics g, int mx, int my, float pt) {
        hovered = isMouseOver(mx, my);
        m_87963_(g, mx, my, pt);
    }

    protected abstract void m_87963_(GuiGraphics g, int mx, int my, float pt);

    public boolean mouseClicked(double mx, double my, int button) {
        // Any mouse button clicks here, and no click sound is played; Minecraft's AbstractWidget
        // takes only the left button by default and plays a click sound.
        if (!f_93623_ || !isMouseOver(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    public void onClick(double mx, double my) {}
    public boolean m_7933_(int key, int scan, int mods) { return false; }
    public boolean m_5534_(char c, int mods) { return false; }
}
