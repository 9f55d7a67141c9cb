// Stand-in for SolCarrot's SOLCarrotConfig (its default milestones).
package com.cazsius.solcarrot;

import java.util.List;

import net.minecraft.world.item.Item;

public class SOLCarrotConfig {
    public static boolean shouldCount(Item food) { return food.m_41472_(); }
    public static List<Integer> getMilestones() { return List.of(5, 10, 15, 20, 25); }
    public static int getHeartsPerMilestone() { return 2; }
}
