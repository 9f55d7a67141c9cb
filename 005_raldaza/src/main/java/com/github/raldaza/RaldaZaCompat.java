/*
 * Registers the mod's one item, the spirit conductor, through a deferred item register and
 * subscribes the death-drop handler to the Forge event bus. The item supplier only runs once the
 * register is attached to the mod event bus in the constructor.
 */
package com.github.raldaza;

import com.github.raldaza.handler.SpiritDropHandler;
import com.github.raldaza.item.SpiritConductorItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("malum_trinkets")
public class RaldaZaCompat {
    public static final String MOD_ID = "malum_trinkets";

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    public static final RegistryObject<Item> SPIRIT_CONDUCTOR = ITEMS.register("spirit_conductor",
            () -> new SpiritConductorItem(new Item.Properties().m_41487_(1)));

    public RaldaZaCompat() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Registering the class rather than an instance subscribes only its static @SubscribeEvent
        // methods, which is why onLivingDeath is static.
        MinecraftForge.EVENT_BUS.register(SpiritDropHandler.class);
    }
}
