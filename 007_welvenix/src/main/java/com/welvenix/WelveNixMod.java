/*
 * Mod entry point. Its constructor passes the mod event bus to ModItems, ModMenuTypes and
 * ModCreativeTabs, then calls ModNetwork.register(). It then puts this instance and a new
 * GooseFoodBagEvents handler on the Forge event bus. MOD_ID names the mod and the logger and is
 * also used by the client subscribers.
 */
package com.welvenix;

import com.welvenix.event.GooseFoodBagEvents;
import com.welvenix.init.ModCreativeTabs;
import com.welvenix.init.ModItems;
import com.welvenix.init.ModMenuTypes;
import com.welvenix.network.ModNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(WelveNixMod.MOD_ID)
public class WelveNixMod
{
    public static final String MOD_ID = "welvenix";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public WelveNixMod()
    {
        // The bus is fetched once and handed to each registration call below.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modBus);
        ModMenuTypes.register(modBus);
        ModCreativeTabs.register(modBus);
        ModNetwork.register();
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new GooseFoodBagEvents());
        LOGGER.info("WelveNix (大鹅工坊) by SampleAuthor - Loading...");
    }
}
