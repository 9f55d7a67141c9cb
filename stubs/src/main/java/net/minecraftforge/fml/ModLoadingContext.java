// Stand-in for Forge's ModLoadingContext: the mod being constructed (its id and mod bus).
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    /**
     * One static context shared by all threads here; Forge keeps it per thread.
     */
    private static ModLoadingContext current;
    private final String modId;
    private final FMLJavaModLoadingContext javaContext;

    public ModLoadingContext(String modId, IEventBus modBus) {
        this.modId = modId;
        this.javaContext = new FMLJavaModLoadingContext(modBus);
    }

    public static ModLoadingContext get() {
        return current;
    }

    public static void setActive(ModLoadingContext context) {
        current = context;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        registerConfig(type, spec, modId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, modId, fileName));
    }

    public FMLJavaModLoadingContext javaContext() {
        return javaContext;
    }
}
