// Stand-in for Minecraft's TagKey: a tag's id and the registry entries bound to it (as a loaded tag file binds them).
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<T> entries) {
}
