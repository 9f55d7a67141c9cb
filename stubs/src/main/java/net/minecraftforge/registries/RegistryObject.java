// Stand-in for Forge's RegistryObject: a reference to an entry that exists once registration ran.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final IForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, IForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    public boolean isPresent() {
        return registry.containsKey(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks up the registry on each call; Forge's caches the value once registered.
        return (T) Objects.requireNonNull(registry.getValue(id), () -> "Registry Object not present: " + id);
    }
}
