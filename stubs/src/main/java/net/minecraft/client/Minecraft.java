// Stand-in for Minecraft's client: the client level and player once joined, tasks queued with execute and
// run on the client tick, which fires ClientTickEvent START and END; screens, input, a frame drawn to an image.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Window window = new Window();
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public LocalPlayer player;
    public Screen f_91080_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Joins the client to a world: its own level and player. */
    public LocalPlayer joinWorld(UUID uuid, String name) {
        f_91073_ = new ClientLevel();
        f_91074_ = player = new LocalPlayer(f_91073_, uuid, name);
        f_91073_.m_7967_(player);
        return player;
    }

    public Window m_91268_() { return window; }
    /**
     * This is always true here, while Minecraft reports whether its window has focus.
     */
    public boolean m_91302_() { return true; }

    public void setScreen(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        for (int i = 0; i < 9; i++) if (f_91074_ != null && f_91066_.f_92056_[i].m_90859_()) f_91074_.m_150109_().f_35977_ = i;
        if (f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key goes down (1) or up (0): to the open screen, else to the key mappings; then InputEvent.Key. */
    public void keyPress(int key, int action) {
        if (f_91080_ == null) KeyMapping.set(key, action != 0);
        else if (action != 0) f_91080_.keyPressed(key, 0, 0);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, action));
    }

    /** Characters typed: to the open screen. */
    public void type(String text) {
        for (char c : text.toCharArray()) if (f_91080_ != null) f_91080_.charTyped(c, 0);
    }

    /** The mouse wheel in game: InputEvent.MouseScrollingEvent, else the selection moves (up = left). */
    public void mouseScroll(double delta) {
        if (f_91080_ == null && f_91074_ != null && !MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) {
            f_91074_.m_150109_().f_35977_ = Math.floorMod(f_91074_.m_150109_().f_35977_ - (int) Math.signum(delta), 9);
        }
    }

    /** A mouse button pressed at that GUI position. */
    public void mouseClick(double x, double y, int button) {
        if (f_91080_ != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(f_91080_, x, y, button))) {
            f_91080_.mouseClicked(x, y, button);
        }
    }

    /** One frame: the open screen, else the HUD. */
    public BufferedImage render() {
        BufferedImage image = new BufferedImage(window.m_85445_(), window.m_85446_(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        if (f_91080_ != null) {
            f_91080_.render(g, 0, 0, 0);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, g));
        } else {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, g, VanillaGuiOverlay.HOTBAR.type()));
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        }
        return image;
    }
}
