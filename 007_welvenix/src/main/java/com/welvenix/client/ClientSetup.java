/*
 * During client setup on the mod bus, registers the goose talisman bag screen as the screen opened
 * for the bag's menu type; that menu type's registry object must already be filled when this runs.
 */
package com.welvenix.client;

import com.welvenix.WelveNixMod;
import com.welvenix.client.screen.GooseFoodBagScreen;
import com.welvenix.init.ModMenuTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = WelveNixMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        MenuScreens.m_96206_(ModMenuTypes.GOOSE_TALISMAN_BAG.get(), GooseFoodBagScreen::new);
    }
}
