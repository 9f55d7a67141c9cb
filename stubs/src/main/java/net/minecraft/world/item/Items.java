// Stand-in for Minecraft's Items: the vanilla items the stand-in game and the tests need.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only the listed items, registered into ForgeRegistries.ITEMS when the class loads; the
 * trim templates are also added straight into a tag's entries, while Minecraft fills item tags
 * from data packs.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new Item(new Item.Properties()));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template", new Item(new Item.Properties()));
    public static final Item COAST_ARMOR_TRIM_SMITHING_TEMPLATE = trimTemplate("coast_armor_trim_smithing_template");
    public static final Item SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE = trimTemplate("sentry_armor_trim_smithing_template");
    public static final Item APPLE = register("apple", new Item(new Item.Properties().m_41489_(new FoodProperties(4, 0.3f))));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().m_41489_(new FoodProperties(5, 0.6f))));

    public static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }

    private static Item trimTemplate(String name) {
        Item item = register(name, new Item(new Item.Properties()));
        ItemTags.f_265940_.entries().add(item);
        return item;
    }
}
