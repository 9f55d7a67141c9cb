// Stand-in for Minecraft's ItemTags: the item tags the mods read.
package net.minecraft.tags;

import java.util.HashSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_265940_ = new TagKey<>(new ResourceLocation("minecraft", "trim_templates"), new HashSet<>());
}
