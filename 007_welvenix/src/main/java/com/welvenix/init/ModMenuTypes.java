/*
 * Registers the bag's menu type with a deferred register. IForgeMenuType lets the menu factory
 * receive the extra data sent when the screen opens, and ClientSetup ties this type to the bag
 * screen.
 */
package com.welvenix.init;

import com.welvenix.WelveNixMod;
import com.welvenix.menu.GooseFoodBagMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, WelveNixMod.MOD_ID);

    // Built on the client from the bag's inventory slot that the server writes into the open-screen data.
    public static final RegistryObject<MenuType<GooseFoodBagMenu>> GOOSE_TALISMAN_BAG = MENU_TYPES.register("goose_talisman_bag",
            () -> IForgeMenuType.create(GooseFoodBagMenu::new));

    /**
     * Like the other registers, this needs the mod event bus during construction.
     */
    public static void register(IEventBus modBus) {
        MENU_TYPES.register(modBus);
    }
}
