// Stand-in for Forge's DistExecutor: the stand-in game is the physical CLIENT.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static <T> T unsafeCallWhenOn(Dist dist, Supplier<Callable<T>> toRun) {
        // Always CLIENT here; Forge checks the running physical side.
        if (dist != Dist.CLIENT) return null;
        try {
            return toRun.get().call();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) { if (dist == Dist.CLIENT) toRun.get().run(); }
}
