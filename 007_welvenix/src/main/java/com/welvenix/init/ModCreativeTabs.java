/*
 * Declares the mod's creative tab through a deferred register, which only takes effect once
 * register has been called with the mod event bus.
 */
package com.welvenix.init;

import com.welvenix.WelveNixMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, WelveNixMod.MOD_ID);

    /**
     * The tab's title comes from the itemGroup.welvenix translation key, its icon is a fresh bag
     * stack, and it lists the bag as its only item. The suppliers call ModItems lazily, so the bag
     * must be registered by the time the tab is built.
     */
    public static final RegistryObject<CreativeModeTab> WELVENIX_TAB = CREATIVE_MODE_TABS.register("welvenix",
            () -> CreativeModeTab.m_257815_()
                    .m_257941_(Component.m_237115_("itemGroup.welvenix"))
                    .m_257737_(() -> new ItemStack(ModItems.GOOSE_TALISMAN_BAG.get()))
                    .m_257501_((parameters, output) -> output.m_246326_(ModItems.GOOSE_TALISMAN_BAG.get()))
                    .m_257652_());

    public static void register(IEventBus modBus) {
        CREATIVE_MODE_TABS.register(modBus);
    }
}
