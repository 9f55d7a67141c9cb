// Stand-in for Forge's ForgeRegistry: an insertion-ordered map of ids to objects, both ways.
package net.minecraftforge.registries;

import java.util.AbstractMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceLocation name) {
        this.name = name;
        ALL.put(name, this);
    }

    /** Every registry, Forge's and vanilla's, in creation order. */
    public static List<ForgeRegistry<?>> all() {
        return List.copyOf(ALL.values());
    }

    /** The registry of that name, created when first asked for (vanilla registries are reached by key). */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceLocation name) {
        return (ForgeRegistry<V>) (ALL.containsKey(name) ? ALL.get(name) : new ForgeRegistry<>(name));
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // No lock here, so entries may be added at any time, whereas Forge refuses additions once
        // the registry is frozen.
        if (byId.containsKey(key)) throw new IllegalStateException("duplicate registration " + key + " in " + name);
        byId.put(key, value);
        // The same object under a second key just repoints getKey here; Forge throws when an
        // object is registered twice.
        byValue.put(value, key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        return byId.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byId.containsKey(key);
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> out = new LinkedHashSet<>();
        byId.forEach((k, v) -> out.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.m_135785_(name, k), v)));
        return out;
    }

    @Override
    public Iterator<V> iterator() {
        return byId.values().iterator();
    }
}
