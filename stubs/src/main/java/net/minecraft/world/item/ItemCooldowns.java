// Stand-in for Minecraft's ItemCooldowns: per-player item cooldowns counted down by the player's tick.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public boolean m_41519_(Item item) {
        return remaining.getOrDefault(item, 0) > 0;
    }

    /** Starts a cooldown of that many ticks; 0 ends a running one. */
    public void m_41524_(Item item, int ticks) {
        if (ticks <= 0) remaining.remove(item);
        else remaining.put(item, ticks);
    }

    public int remaining(Item item) {
        return remaining.getOrDefault(item, 0);
    }

    public void m_41518_() {
        remaining.replaceAll((item, t) -> t - 1);
        remaining.values().removeIf(t -> t <= 0);
    }
}
