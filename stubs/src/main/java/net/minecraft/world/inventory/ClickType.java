// Stand-in for Minecraft's ClickType: how a slot is clicked.
package net.minecraft.world.inventory;

public enum ClickType {
    /**
     * Minecraft's also has CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
     */
    PICKUP, QUICK_MOVE, SWAP
}
