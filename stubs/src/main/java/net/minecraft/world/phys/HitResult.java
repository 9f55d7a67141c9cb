// Stand-in for Minecraft's HitResult: what a ray cast hit.
package net.minecraft.world.phys;

/**
 * Empty here, unlike vanilla HitResult, which holds a location and a type.
 */
public abstract class HitResult {
}
