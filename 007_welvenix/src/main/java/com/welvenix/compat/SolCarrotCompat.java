/*
 * Bridges to the SolCarrot mod through reflection, so this code runs whether or not that mod is
 * installed. init() resolves the API and config classes once, and the members of the per-player
 * food capability are resolved later, from the first capability instance obtained. Callers ask
 * whether items are uneaten or counted, estimate the max-health gain a list of stacks would bring
 * by counting milestone thresholds crossed, or push stacks into the player's eaten list and then
 * sync it. Reflective failures are swallowed and become a neutral result such as false, 0 or the
 * stacks handed back.
 */
package com.welvenix.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;

public final class SolCarrotCompat {
    private static final String MOD_ID = "solcarrot";
    /**
     * Set true on the first init() call whatever the outcome, so a failed or skipped probe is
     * never retried.
     */
    private static boolean initialized;
    /**
     * True only when the mod is loaded and all seven lookups in init() succeeded.
     */
    private static boolean available;
    private static Class<?> apiClass;
    private static Class<?> configClass;
    private static Method getFoodCapabilityMethod;
    private static Method syncFoodListMethod;
    private static Method shouldCountMethod;
    private static Method getMilestonesMethod;
    private static Method getHeartsPerMilestoneMethod;
    /**
     * The capability handles below stay null until initCapabilityMethods resolves them from a live
     * capability object.
     */
    private static Method getProgressInfoMethod;
    private static Method addFoodMethod;
    private static Method invalidateProgressInfoMethod;
    private static Method hasEatenMethod;
    private static Field foodsEatenField;

    private SolCarrotCompat() {
    }

    public static boolean isAvailable() {
        init();
        return available;
    }

    /**
     * Items failing m_41472_() are never uneaten; without SolCarrot every other item counts as
     * uneaten, while a missing capability or a failed call reports false.
     */
    public static boolean isUneaten(Player player, Item item) {
        if (!item.m_41472_()) {
            return false;
        }
        init();
        if (!available) {
            return true;
        }

        Object capability = getCapability(player);
        if (capability == null || hasEatenMethod == null) {
            return false;
        }
        try {
            return !(Boolean) hasEatenMethod.invoke(capability, item);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Counts stacks that pass m_41472_(), shouldCount and isUneaten, adds that to the player's
     * current foodsEaten total and returns the health from milestones newly crossed; duplicate
     * items in separate stacks each count. Example: milestones [5, 10], 1 heart per milestone, 4
     * foods eaten plus 2 new gives 6, crossing one milestone, so 1 * 1 * 2 = 2.
     */
    public static int expectedMaxHealthGain(Player player, List<ItemStack> stacks) {
        init();
        if (!available || player == null || stacks.isEmpty()) {
            return 0;
        }
        Object capability = getCapability(player);
        if (capability == null || getProgressInfoMethod == null || foodsEatenField == null) {
            return 0;
        }
        try {
            int currentFoods = ((Number) foodsEatenField.get(getProgressInfoMethod.invoke(capability))).intValue();
            int addedFoods = 0;
            for (ItemStack stack : stacks) {
                Item item = stack.m_41720_();
                if (item.m_41472_() && shouldCount(item) && isUneaten(player, item)) {
                    addedFoods++;
                }
            }
            int currentMilestones = milestonesAchieved(currentFoods);
            int nextMilestones = milestonesAchieved(currentFoods + addedFoods);
            // Multiplying by 2 turns hearts into health points, and Math.max keeps the result from
            // going negative.
            return Math.max(0, nextMilestones - currentMilestones) * getHeartsPerMilestone() * 2;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * The nested supplier keeps the Minecraft client reference inside ClientTooltipAccess, so that
     * class is only touched when the call runs on the client dist.
     */
    public static int expectedMaxHealthGainForClientTooltip(List<ItemStack> stacks) {
        return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientTooltipAccess.expectedMaxHealthGain(stacks));
    }

    /**
     * Passes the client's f_91074_ as the player; when it is null, expectedMaxHealthGain returns
     * 0.
     */
    private static final class ClientTooltipAccess {
        private static int expectedMaxHealthGain(List<ItemStack> stacks) {
            return SolCarrotCompat.expectedMaxHealthGain(Minecraft.m_91087_().f_91074_, stacks);
        }
    }

    /**
     * Returns an estimate based only on how many eligible foods are placed.
     */
    public static int expectedMaxHealthGainFromFoods(List<ItemStack> stacks) {
        init();
        if (!available || stacks.isEmpty()) {
            return 0;
        }

        // Counting starts from zero and ignores what the player has eaten, so already-eaten foods
        // still count; e.g. milestones [5, 10] with 6 counted stacks yields one milestone.
        int addedFoods = 0;
        for (ItemStack stack : stacks) {
            if (shouldCount(stack.m_41720_())) {
                addedFoods++;
            }
        }
        return milestonesAchieved(addedFoods) * getHeartsPerMilestone() * 2;
    }

    /**
     * Returns the stacks that should stay stored, as m_41777_() results in a new list. Without
     * SolCarrot, a player or a capability, every stack is returned. Otherwise stacks failing
     * m_41472_() are skipped and left out of the result.
     */
    public static List<ItemStack> addStoredFoods(Player player, List<ItemStack> stacks) {
        List<ItemStack> remaining = new ArrayList<>();
        init();
        if (!available || player == null) {
            remaining.addAll(copyStacks(stacks));
            return remaining;
        }

        Object capability = getCapability(player);
        if (capability == null || addFoodMethod == null) {
            remaining.addAll(copyStacks(stacks));
            return remaining;
        }

        boolean changed = false;
        for (ItemStack stack : stacks) {
            Item item = stack.m_41720_();
            if (!item.m_41472_()) {
                continue;
            }
            try {
                // Read before addFood, so the false branch can tell whether this call moved the
                // item out of the uneaten state.
                boolean wasUneaten = isUneaten(player, item);
                boolean added = (Boolean) addFoodMethod.invoke(capability, item);
                // A true result consumes the stack. On false, the stack is kept only if the item
                // is still uneaten, so stacks of already-eaten items are dropped; an item that was
                // uneaten and no longer is counts as consumed.
                if (added) {
                    changed = true;
                } else if (!wasUneaten || isUneaten(player, item)) {
                    if (isUneaten(player, item)) {
                        remaining.add(stack.m_41777_());
                    }
                } else {
                    changed = true;
                }
            } catch (Throwable ignored) {
                // On a reflective failure the stack is kept.
                remaining.add(stack.m_41777_());
            }
        }

        // The sync runs once, after the loop, and only if some stack was consumed.
        if (changed) {
            sync(player);
        }
        return remaining;
    }

    /**
     * Adds every edible stored food to SolCarrot's eaten list and returns how many were newly added.
     */
    public static int markStoredFoodsEaten(Player player, List<ItemStack> stacks) {
        init();
        if (!available || player == null || stacks.isEmpty()) {
            return 0;
        }

        Object capability = getCapability(player);
        if (capability == null || addFoodMethod == null) {
            return 0;
        }

        int addedFoods = 0;
        for (ItemStack stack : stacks) {
            Item item = stack.m_41720_();
            if (!item.m_41472_()) {
                continue;
            }
            try {
                // Counts only calls where addFood returned true; a throwing call skips that stack.
                if ((Boolean) addFoodMethod.invoke(capability, item)) {
                    addedFoods++;
                }
            } catch (Throwable ignored) {
            }
        }

        // Progress info is invalidated before the sync, and neither happens when nothing was
        // added.
        if (addedFoods > 0) {
            invalidateProgressInfo(capability);
            sync(player);
        }
        return addedFoods;
    }

    /**
     * Items failing m_41472_() never count; without SolCarrot or its shouldCount method every
     * other item counts, and a failed invocation gives false.
     */
    public static boolean shouldCount(Item item) {
        if (!item.m_41472_()) {
            return false;
        }
        init();
        if (!available || shouldCountMethod == null) {
            return true;
        }
        try {
            return (Boolean) shouldCountMethod.invoke(null, item);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static void init() {
        if (initialized) {
            return;
        }
        // Marked before probing, so neither an absent mod nor a failed lookup is probed again on
        // later calls.
        initialized = true;
        if (!ModList.get().isLoaded(MOD_ID)) {
            return;
        }

        // Only static API and config members are looked up here; capability members need an
        // instance.
        try {
            apiClass = Class.forName("com.cazsius.solcarrot.api.SOLCarrotAPI");
            configClass = Class.forName("com.cazsius.solcarrot.SOLCarrotConfig");
            getFoodCapabilityMethod = apiClass.getMethod("getFoodCapability", Player.class);
            syncFoodListMethod = apiClass.getMethod("syncFoodList", Player.class);
            shouldCountMethod = configClass.getMethod("shouldCount", Item.class);
            getMilestonesMethod = configClass.getMethod("getMilestones");
            getHeartsPerMilestoneMethod = configClass.getMethod("getHeartsPerMilestone");
            available = true;
        } catch (Throwable ignored) {
            available = false;
        }
    }

    /**
     * Returns null both when SolCarrot yields no capability and when the call throws; a non-null
     * capability triggers resolution of its members.
     */
    private static Object getCapability(Player player) {
        try {
            Object capability = getFoodCapabilityMethod.invoke(null, player);
            if (capability != null) {
                initCapabilityMethods(capability);
            }
            return capability;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The early return needs all five handles, so after a partial failure the lookup is tried
     * again on the next capability, while handles already found stay set.
     */
    private static void initCapabilityMethods(Object capability) {
        if (hasEatenMethod != null && addFoodMethod != null && invalidateProgressInfoMethod != null
                && getProgressInfoMethod != null && foodsEatenField != null) {
            return;
        }
        try {
            Class<?> capabilityClass = capability.getClass();
            hasEatenMethod = capabilityClass.getMethod("hasEaten", Item.class);
            addFoodMethod = capabilityClass.getMethod("addFood", Item.class);
            invalidateProgressInfoMethod = capabilityClass.getMethod("invalidateProgressInfo");
            getProgressInfoMethod = capabilityClass.getMethod("getProgressInfo");
            Object progressInfo = getProgressInfoMethod.invoke(capability);
            // foodsEaten is looked up on the runtime class of a live getProgressInfo result.
            foodsEatenField = progressInfo.getClass().getField("foodsEaten");
        } catch (Throwable ignored) {
        }
    }

    private static void invalidateProgressInfo(Object capability) {
        try {
            invalidateProgressInfoMethod.invoke(capability);
        } catch (Throwable ignored) {
        }
    }

    private static void sync(Player player) {
        try {
            syncFoodListMethod.invoke(null, player);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Counts every threshold the food total has reached, so list order doesn't matter; e.g.
     * milestones [5, 10, 15] with 12 foods gives 2, and an empty list gives 0.
     */
    private static int milestonesAchieved(int foods) {
        int achieved = 0;
        for (int milestone : getMilestones()) {
            if (foods >= milestone) {
                achieved++;
            }
        }
        return achieved;
    }

    /**
     * Keeps only Number elements as ints; a non-list result or a failure gives an empty list, so
     * no milestone is ever reached.
     */
    private static List<Integer> getMilestones() {
        try {
            Object value = getMilestonesMethod.invoke(null);
            if (value instanceof List<?> list) {
                List<Integer> milestones = new ArrayList<>();
                for (Object element : list) {
                    if (element instanceof Number number) {
                        milestones.add(number.intValue());
                    }
                }
                return milestones;
            }
        } catch (Throwable ignored) {
        }
        return List.of();
    }

    /**
     * A failure gives 0, which makes every gain estimate 0.
     */
    private static int getHeartsPerMilestone() {
        try {
            return ((Number) getHeartsPerMilestoneMethod.invoke(null)).intValue();
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Builds a new list from m_41777_() of each stack, so the caller's list is never returned.
     */
    private static List<ItemStack> copyStacks(List<ItemStack> stacks) {
        List<ItemStack> copied = new ArrayList<>();
        for (ItemStack stack : stacks) {
            copied.add(stack.m_41777_());
        }
        return copied;
    }
}
