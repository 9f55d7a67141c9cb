// Stand-in for Forge's IForgeRegistry: one registry of ids to objects.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getRegistryName();

    void register(ResourceLocation key, V value);

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Set<Map.Entry<ResourceKey<V>, V>> getEntries();
}
