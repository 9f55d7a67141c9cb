// Stand-in for Malum's ReapingDataReloadListener: extra "reaping" drops per entity type id, as Malum loads
// them from data; the stand-in holds one entry for the zombie.
package com.sammy.malum.core.listeners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class ReapingDataReloadListener {
    public static final Map<ResourceLocation, List<MalumReapingDropsData>> REAPING_DATA = new HashMap<>();

    static {
        REAPING_DATA.put(new ResourceLocation("minecraft", "zombie"),
                List.of(new MalumReapingDropsData(Ingredient.m_43929_(Items.BONE, Items.ROTTEN_FLESH), 0.5f, 1, 3)));
    }

    public static class MalumReapingDropsData {
        public final Ingredient drop;
        public final float chance;
        public final int min;
        public final int max;

        public MalumReapingDropsData(Ingredient drop, float chance, int min, int max) {
            this.drop = drop;
            this.chance = chance;
            this.min = min;
            this.max = max;
        }
    }
}
