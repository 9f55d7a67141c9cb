// Stand-in for Minecraft's Items: the vanilla items the stand-in game and the tests need.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new Item(new Item.Properties()));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item APPLE = register("apple", new Item(new Item.Properties().m_41489_(new FoodProperties(4, 0.3f))));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().m_41489_(new FoodProperties(5, 0.6f))));

    public static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
