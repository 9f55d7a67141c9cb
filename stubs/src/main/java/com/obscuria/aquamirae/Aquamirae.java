// Stand-in for the Aquamirae mod: a sword and a helmet, and the pouch loot its SetBuilder builds.
package com.obscuria.aquamirae;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(Aquamirae.MODID)
public class Aquamirae {
    public static final String MODID = "aquamirae";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final RegistryObject<Item> SEA_SWORD = ITEMS.register("sea_sword", () -> new Item(new Item.Properties().m_41503_(1200)));
    public static final RegistryObject<Item> SEA_HELMET = ITEMS.register("sea_helmet", () -> new Item(new Item.Properties().m_41503_(300)));

    public Aquamirae() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    /** The equipment of the pouches, new stacks on every call. */
    public static class SetBuilder {
        /** Pirate pouch: a sword with damage and penetration, a helmet with armour and toughness. */
        public static List<ItemStack> common() {
            return List.of(stack(SEA_SWORD, "mainhand", "minecraft:generic.attack_damage", 6, "obscure_api:penetration", 0.25),
                    stack(SEA_HELMET, "head", "minecraft:generic.armor", 3, "minecraft:generic.armor_toughness", 1));
        }

        /** Treasure pouch: a stronger sword, and a helmet with no tag (its item's own attributes). */
        public static List<ItemStack> rare() {
            return List.of(stack(SEA_SWORD, "mainhand", "minecraft:generic.attack_damage", 9, "obscure_api:penetration", 0.5),
                    new ItemStack(SEA_HELMET.get()));
        }

        private static ItemStack stack(RegistryObject<Item> item, String slot, String a1, double v1, String a2, double v2) {
            ListTag list = new ListTag();
            list.add(modifier(a1, v1, slot));
            list.add(modifier(a2, v2, slot));
            ItemStack stack = new ItemStack(item.get());
            stack.m_41784_().m_128365_("AttributeModifiers", list);
            return stack;
        }

        private static CompoundTag modifier(String attribute, double amount, String slot) {
            CompoundTag m = new CompoundTag();
            m.m_128359_("AttributeName", attribute);
            m.m_128359_("Name", "aquamirae:pouch");
            m.m_128347_("Amount", amount);
            m.m_128405_("Operation", 0);
            m.m_128359_("Slot", slot);
            m.m_128385_("UUID", ThreadLocalRandom.current().ints(4).toArray());
            return m;
        }
    }
}
