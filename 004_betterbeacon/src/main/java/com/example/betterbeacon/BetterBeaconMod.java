/*
 * Registers two plain items under the mod id through a deferred item register and, once common
 * setup runs, hooks the effect handler into the game event bus. The constructor wires both steps
 * to the mod event bus, so the items exist before the handler looks them up.
 */
package com.example.betterbeacon;

import com.example.betterbeacon.handler.BeaconEffectHandler;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(BetterBeaconMod.MOD_ID)
public class BetterBeaconMod {
    public static final String MOD_ID = "better_beacon";

    /**
     * Entries added here are only queued; they reach the game registry after the register is
     * attached to the mod event bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    public static final RegistryObject<Item> PURE_EDEN = ITEMS.register("pure_eden",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> BETTER_BEACON_SSS = ITEMS.register("better_beacon_sss",
            () -> new Item(new Item.Properties()));

    public BetterBeaconMod() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Registering the class rather than an instance hooks only its static subscriber methods,
        // which is how every handler method is declared.
        MinecraftForge.EVENT_BUS.register(BeaconEffectHandler.class);
    }
}
