// Stand-in for the Malum mod: registers the spirit items its spirit data drops.
package com.sammy.malum;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MalumMod.MALUM)
public class MalumMod {
    public static final String MALUM = "malum";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MALUM);
    public static final RegistryObject<Item> WICKED_SPIRIT = ITEMS.register("wicked_spirit", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> EARTHEN_SPIRIT = ITEMS.register("earthen_spirit", () -> new Item(new Item.Properties()));

    public MalumMod() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
