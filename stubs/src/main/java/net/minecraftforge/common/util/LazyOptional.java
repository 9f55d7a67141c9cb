// Stand-in for Forge's LazyOptional: a capability value that may be absent.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;

/**
 * Holds a value directly, not Forge's supplier, so nothing is lazy and it cannot be invalidated.
 */
public final class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);
    private final T value;

    private LazyOptional(T value) {
        this.value = value;
    }

    public static <T> LazyOptional<T> of(T value) {
        return new LazyOptional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return value == null ? empty() : new LazyOptional<>(mapper.apply(value));
    }

    public T orElse(T other) {
        return value == null ? other : value;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(value);
    }
}
