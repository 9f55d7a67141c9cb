// Stand-in for the Apotheosis mod: registers its potion charm.
package dev.shadowsoffire.apotheosis;

import dev.shadowsoffire.apotheosis.potion.PotionCharmItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

@Mod("apotheosis")
public class Apotheosis {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "apotheosis");
    /**
     * Only the potion charm is registered; Apotheosis registers many more items.
     */
    public static final RegistryObject<Item> POTION_CHARM = ITEMS.register("potion_charm", PotionCharmItem::new);

    public Apotheosis() { ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus()); }
}
