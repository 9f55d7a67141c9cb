// Part of the stand-in host (the job of Forge's mod loader): finds the @Mod and @Mod.EventBusSubscriber
// classes of every mod on the class path, builds each mod with its own bus and loading context, fires
// registration and setup.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import mezz.jei.Jei;
import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.resource.PathPackResources;
import net.minecraftforge.resource.ResourcePackLoader;

public final class Loader {
    /** A mod found on the class path: its id, main class, bus, and the root it came from. */
    public record ModInfo(String modId, String mainClass, Path root, IEventBus bus, ModLoadingContext context) implements IModInfo {
        @Override
        public String getModId() {
            return modId;
        }
    }

    private record Subscriber(String className, String modId, boolean client, boolean modBus, Path root) {
    }

    private final Map<String, ModInfo> mods = new LinkedHashMap<>();
    private final Map<Path, PathPackResources> packs = new LinkedHashMap<>();
    private final List<String> jeiPlugins = new ArrayList<>();

    public Map<String, ModInfo> mods() {
        return mods;
    }

    /** The resource pack of each mod root. */
    public Map<Path, PathPackResources> packs() {
        return packs;
    }

    void load() {
        // Vanilla content first, as Minecraft's bootstrap does.
        touch(Items.class, EntityType.class, MobEffects.class);
        List<Subscriber> subscribers = new ArrayList<>();
        for (Path root : ClassPathScan.modRoots()) {
            for (String file : ClassPathScan.files(root)) {
                // Classes under any /mixin/ folder are not read, so an @Mod or
                // @Mod.EventBusSubscriber there is never found; Forge's scan has no such path
                // filter.
                if (!file.endsWith(".class") || file.contains("/mixin/")) continue;
                scan(root, file, subscribers);
            }
        }
        for (ModInfo mod : List.copyOf(mods.values())) {
            ModLoadingContext.setActive(mod.context());
            try {
                // The mod's context is active only while its main class is constructed and is
                // cleared even when construction fails, so code run by that constructor sees this
                // mod's id and bus.
                Class.forName(mod.mainClass(), true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot construct mod " + mod.modId(), e);
            } finally {
                ModLoadingContext.setActive(null);
            }
            for (Subscriber s : subscribers) {
                boolean own = s.modId.isEmpty() ? s.root.equals(mod.root()) : s.modId.equals(mod.modId());
                // Only subscribers whose Dist list names CLIENT, or that give no list, are
                // registered, as this host runs the client side; a subscriber without a modid
                // belongs to every mod from its class path root.
                if (!own || !s.client) continue;
                (s.modBus ? mod.bus() : MinecraftForge.EVENT_BUS).register(classFor(s.className));
            }
        }
        // Each registry gets its own RegisterEvent, posted on every mod bus, before any config is
        // loaded or setup event fires.
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) postAll(new RegisterEvent(registry));
        loadConfigs(ModConfig.Type.CLIENT);
        loadConfigs(ModConfig.Type.COMMON);
        postAll(new FMLCommonSetupEvent());
        for (Path root : ClassPathScan.modRoots()) {
            packs.put(root, ResourcePackLoader.createPackForMod(
                    new ModFile(root, mods.values().stream().filter(m -> m.root().equals(root)).toList())));
        }
        Jei.get().start(jeiPlugins);
        postAll(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        postAll(new FMLClientSetupEvent());
    }

    /** Loads the configs of that type that are not loaded yet (SERVER ones when the server starts). */
    public void loadConfigs(ModConfig.Type type) {
        ConfigTracker.INSTANCE.loadConfigs(type, id -> mods.get(id).bus());
    }

    /** Posts the event on every mod bus. */
    public void postAll(Event event) {
        for (ModInfo mod : mods.values()) mod.bus().post(event);
    }

    private static void touch(Class<?>... classes) {
        for (Class<?> c : classes) classFor(c.getName());
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name, true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the class file's annotations without loading the class. */
    private void scan(Path root, String file, List<Subscriber> subscribers) {
        String className = file.substring(0, file.length() - ".class".length()).replace('/', '.');
        try (InputStream in = ClassLoader.getSystemResourceAsStream(file)) {
            if (in == null) return;
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (desc.equals("Lmezz/jei/api/JeiPlugin;")) jeiPlugins.add(className);
                    if (desc.equals("Lnet/minecraftforge/fml/common/Mod;")) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                // Any element of @Mod is taken as the mod id, and a second @Mod
                                // with the same id replaces the first entry in mods.
                                String id = (String) value;
                                EventBus bus = new EventBus();
                                mods.put(id, new ModInfo(id, className, root, bus, new ModLoadingContext(id, bus)));
                            }
                        };
                    }
                    if (!desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) return null;
                    String[] modId = {""};
                    boolean[] client = {true};
                    boolean[] modBus = {false};
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if (name.equals("modid")) modId[0] = (String) value;
                        }

                        @Override
                        public void visitEnum(String name, String enumDesc, String value) {
                            if (name.equals("bus")) modBus[0] = value.equals("MOD");
                        }

                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            client[0] = false;
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitEnum(String n, String enumDesc, String value) {
                                    if (value.equals("CLIENT")) client[0] = true;
                                }
                            };
                        }

                        @Override
                        public void visitEnd() {
                            subscribers.add(new Subscriber(className, modId[0], client[0], modBus[0], root));
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
