/*
 * Client-only Forge bus handlers. The END phase of each client tick counts down the short status
 * message, and each GUI render draws it. A right-click on a talisman bag in the player's
 * inventory, inside an open container screen, becomes an OpenTalismanBagPacket to the server. The
 * click handler records whether that screen was an InventoryScreen.
 * consumeReturnToInventoryAfterTalismanBag reads that flag and clears it, so only the first caller
 * after a click sees true.
 */
package com.welvenix.client;

import com.welvenix.WelveNixMod;
import com.welvenix.client.screen.GooseFoodBagScreen;
import com.welvenix.init.ModItems;
import com.welvenix.network.ModNetwork;
import com.welvenix.network.OpenTalismanBagPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = WelveNixMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientForgeEvents {
    /**
     * Written by each bag click that sends a packet, and cleared only by
     * consumeReturnToInventoryAfterTalismanBag.
     */
    private static boolean returnToInventoryAfterTalismanBag;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Only the END phase is used, so each client tick counts down once.
        ShortStatusMessageClient.tick();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        ShortStatusMessageClient.render(event.getGuiGraphics());
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }
        if (!(minecraft.f_91080_ instanceof AbstractContainerScreen<?> screen)) {
            return;
        }
        // Clicks inside GooseFoodBagScreen are never intercepted.
        if (minecraft.f_91080_ instanceof GooseFoodBagScreen) {
            return;
        }
        // Nothing is intercepted unless m_6262_().m_142621_() reports m_41619_().
        if (!screen.m_6262_().m_142621_().m_41619_()) {
            return;
        }
        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();
        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();
        Inventory inventory = minecraft.f_91074_.m_150109_();
        for (Slot slot : screen.m_6262_().f_38839_) {
            if (!isHovering(slot, guiLeft, guiTop, mouseX, mouseY)) {
                continue;
            }
            // The first hovered slot decides. If it belongs to another container, the search ends
            // without cancelling, so the click proceeds as normal.
            if (slot.f_40218_ != inventory) {
                return;
            }
            ItemStack stack = slot.m_7993_();
            // An inventory slot without the bag does not end the search, so other hovered slots
            // are still checked.
            if (!stack.m_150930_(ModItems.GOOSE_TALISMAN_BAG.get())) {
                continue;
            }
            int containerSlot = slot.m_150661_();
            // The index is checked against m_6643_() before it is sent. If it is out of range, the
            // handler returns without cancelling.
            if (containerSlot >= 0 && containerSlot < inventory.m_6643_()) {
                returnToInventoryAfterTalismanBag = minecraft.f_91080_ instanceof InventoryScreen;
                ModNetwork.CHANNEL.sendToServer(new OpenTalismanBagPacket(containerSlot));
                // Cancelling stops the screen from also handling this right-click.
                event.setCanceled(true);
            }
            return;
        }
    }

    public static boolean consumeReturnToInventoryAfterTalismanBag() {
        boolean value = returnToInventoryAfterTalismanBag;
        returnToInventoryAfterTalismanBag = false;
        return value;
    }

    /**
     * The hit box is 18 by 18 pixels. It starts one pixel before the slot position and ends just
     * short of 17 past it. For example, with guiLeft 100 and slot x 8, relX may run from 7 up to
     * but not including 25, so mouse X 107 hits and 125 misses.
     */
    private static boolean isHovering(Slot slot, int guiLeft, int guiTop, double mouseX, double mouseY) {
        double relX = mouseX - guiLeft;
        double relY = mouseY - guiTop;
        return relX >= slot.f_40220_ - 1 && relX < slot.f_40220_ + 17
                && relY >= slot.f_40221_ - 1 && relY < slot.f_40221_ + 17;
    }
}
