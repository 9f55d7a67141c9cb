// Stand-in for Minecraft's GuiGraphics: alpha-blended fills into an image; text as 5x7 blocks.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final BufferedImage image;

    public GuiGraphics(BufferedImage image) { this.image = image; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        int a = color >>> 24;
        for (int y = Math.max(Math.min(y1, y2), 0); y < Math.min(Math.max(y1, y2), image.getHeight()); y++) {
            for (int x = Math.max(Math.min(x1, x2), 0); x < Math.min(Math.max(x1, x2), image.getWidth()); x++) {
                int d = image.getRGB(x, y), out = Math.min(255, a + (d >>> 24) * (255 - a) / 255) << 24;
                for (int s = 0; s < 24; s += 8) out |= (((color >> s) & 255) * a + ((d >> s) & 255) * (255 - a)) / 255 << s;
                image.setRGB(x, y, out);
            }
        }
    }

    public void fill(int x1, int y1, int x2, int y2, int color) { m_280509_(x1, y1, x2, y2, color); }

    /** A colour without alpha is drawn opaque. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        // The dropShadow flag is ignored here, while Minecraft also draws a darker shadow copy of
        // the text.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        String s = text.getString();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') m_280509_(x + i * 6, y, x + i * 6 + 5, y + 7, color);
        }
        return x + font.m_92852_(text);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280614_(font, text, centerX - font.m_92852_(text) / 2, y, color, true);
    }
}
