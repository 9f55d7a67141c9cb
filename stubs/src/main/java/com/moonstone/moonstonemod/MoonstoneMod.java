// Stand-in for the Moonstone mod: registers the fermentation curio, its server config and AllEvent on the game bus.
package com.moonstone.moonstonemod;

import com.moonstone.moonstonemod.event.AllEvent;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

@Mod("moonstone")
public class MoonstoneMod {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "moonstone");
    public static final RegistryObject<Item> FERMENTATION = ITEMS.register("fermentation", Curio::new);

    public MoonstoneMod() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        MinecraftForge.EVENT_BUS.register(new AllEvent());
    }

    static class Curio extends Item implements ICurioItem {
        Curio() {
            super(new Item.Properties().m_41487_(1));
        }
    }
}
