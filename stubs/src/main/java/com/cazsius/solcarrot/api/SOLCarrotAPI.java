// Stand-in for SolCarrot's SOLCarrotAPI: each player's food list, and its sync to the player's client.
package com.cazsius.solcarrot.api;

import java.util.*;

import com.cazsius.solcarrot.tracking.FoodList;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class SOLCarrotAPI {
    private static final Map<Player, FoodList> LISTS = new WeakHashMap<>();

    /**
     * Kept in a map here, not in a player capability as in SolCarrot.
     */
    public static FoodList getFoodCapability(Player player) { return LISTS.computeIfAbsent(player, p -> new FoodList()); }

    public static void syncFoodList(Player player) {
        FoodList copy = getFoodCapability(player).copy();
        if (player instanceof ServerPlayer serverPlayer) serverPlayer.toClient(p -> LISTS.put(p, copy));
    }
}
