package com.welvenix.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Holds one timed status message for the HUD. show replaces the message and starts a countdown,
 * tick counts it down once per client tick, and render draws it centred horizontally 68 pixels
 * above the bottom. The text fades over its last ten ticks.
 */
public final class ShortStatusMessageClient {
    private static Component message = Component.m_237119_();
    private static int ticks;
    private static int maxTicks;

    private ShortStatusMessageClient() {
    }

    public static void show(Component component, int durationTicks) {
        // A null component becomes m_237119_(). A negative duration becomes 0, which hides the
        // message at once.
        message = component == null ? Component.m_237119_() : component;
        ticks = Math.max(0, durationTicks);
        maxTicks = ticks;
    }

    public static void render(GuiGraphics graphics) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || ticks <= 0 || message.getString().isEmpty()) {
            return;
        }

        int width = minecraft.m_91268_().m_85445_();
        int height = minecraft.m_91268_().m_85446_();
        // Below 10 ticks the alpha is ticks * 25: 9 ticks gives 225, 4 gives 100 and 1 gives 25.
        // From 10 ticks up, the alpha is 255.
        int alpha = ticks < 10 ? Mth.m_14045_(ticks * 25, 0, 255) : 255;
        int textWidth = minecraft.f_91062_.m_92852_(message);
        int x = (width - textWidth) / 2;
        int y = height - 68;
        // The alpha goes into the top byte, on top of white RGB.
        graphics.m_280614_(minecraft.f_91062_, message, x, y, 0x00FFFFFF | (alpha << 24), true);
    }

    public static void tick() {
        if (ticks > 0) {
            ticks--;
        }
        // maxTicks makes the clear happen only once, on the tick when the countdown first reads
        // zero.
        if (ticks == 0 && maxTicks > 0) {
            message = Component.m_237119_();
            maxTicks = 0;
        }
    }
}
