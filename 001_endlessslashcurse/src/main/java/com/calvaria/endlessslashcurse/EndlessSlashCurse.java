/*
 * Registers the curse curio item under the endless_slash_curse namespace and subscribes the tick
 * handler that settles the fermentation cooldown after each server tick.
 */
package com.calvaria.endlessslashcurse;

import com.calvaria.endlessslashcurse.event.AttackCooldownCache;
import com.calvaria.endlessslashcurse.item.EndlessSlashCurseItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("endless_slash_curse")
public class EndlessSlashCurse {
    public static final String MODID = "endless_slash_curse";

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    /**
     * The registry name here must match the path in ENDLESS_SLASH_CURSE in FermentationMixin, or
     * the curio check there never finds the item.
     */
    public static final RegistryObject<Item> ENDLESS_SLASH_CURSE_ITEM = ITEMS.register(
            "endless_slash_curse", EndlessSlashCurseItem::new);

    public EndlessSlashCurse() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Attaching the deferred register to the mod bus is what registers the item, and
        // ENDLESS_SLASH_CURSE_ITEM resolves only after that registration has run.
        ITEMS.register(bus);
        // 注册服务器Tick事件
        MinecraftForge.EVENT_BUS.register(new AttackCooldownCache());
    }
}
