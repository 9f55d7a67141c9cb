/*
 * Registers the goose talisman bag item through a deferred register that becomes live when
 * register is called with the mod event bus.
 */
package com.welvenix.init;

import com.welvenix.WelveNixMod;
import com.welvenix.item.GooseTalismanBagItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, WelveNixMod.MOD_ID);

    // One bag per stack: its charms live in the stack's own NBT.
    public static final RegistryObject<Item> GOOSE_TALISMAN_BAG = ITEMS.register("goose_talisman_bag",
            () -> new GooseTalismanBagItem(new Item.Properties().m_41487_(1)));

    /**
     * Must run during mod construction, before the registry events fire, or the bag never enters
     * the item registry.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
