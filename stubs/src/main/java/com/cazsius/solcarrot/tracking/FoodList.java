// Stand-in for SolCarrot's FoodList capability: eaten foods; progress info cached until invalidated.
package com.cazsius.solcarrot.tracking;

import java.util.*;

import com.cazsius.solcarrot.SOLCarrotConfig;

import net.minecraft.world.item.Item;

public class FoodList {
    private final Set<Item> foods = new LinkedHashSet<>();
    private ProgressInfo progressInfo;

    public boolean hasEaten(Item food) { return foods.contains(food); }
    public boolean addFood(Item food) { return foods.add(food); }
    public void invalidateProgressInfo() { progressInfo = null; }

    public ProgressInfo getProgressInfo() {
        if (progressInfo == null) progressInfo = new ProgressInfo((int) foods.stream().filter(SOLCarrotConfig::shouldCount).count());
        return progressInfo;
    }

    public FoodList copy() {
        FoodList copy = new FoodList();
        copy.foods.addAll(foods);
        return copy;
    }

    public static class ProgressInfo {
        public final int foodsEaten;

        ProgressInfo(int foodsEaten) { this.foodsEaten = foodsEaten; }
    }
}
