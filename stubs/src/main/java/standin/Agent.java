// Stand-in for ModLauncher's class transformation: a Java agent (Premain-Class of the stubs jar) that boots
// real Mixin, registers the mixin configs the mods declare (MixinConfigs in their META-INF/MANIFEST.MF) and
// weaves the mixins into classes as the application class loader loads them.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Manifest;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassRegistry;

public final class Agent {
    /** Internal-name prefixes of classes that are never mixin targets (libraries, the JDK, this agent). */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/", "com/google/",
        "org/apache/logging/", "org/slf4j/",
        "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/",
        "standin/",
    };

    private static final Set<String> TRANSFORMED = ConcurrentHashMap.newKeySet();
    private static final Set<String> SYNTHETIC = ConcurrentHashMap.newKeySet();
    private static Method defineClass;
    private static volatile List<String> configs = List.of();

    private Agent() {
    }

    /** Names (dotted) of the classes whose bytes Mixin changed so far. */
    public static Set<String> transformedClasses() {
        return Collections.unmodifiableSet(TRANSFORMED);
    }

    /** The mixin config resource names handed to Mixin. */
    public static List<String> mixinConfigs() {
        return configs;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        // Our service, chosen explicitly rather than by class path order. Its loggers are LoggerAdapterJava
        // (java.util.logging, stderr): stdout would corrupt Surefire's channel to the forked JVM.
        System.setProperty("mixin.bootstrapService", MixinService.Bootstrap.class.getName());
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        if (!(org.spongepowered.asm.service.MixinService.getGlobalPropertyService() instanceof GlobalProperties)) {
            System.err.println("standin.Agent: Mixin picked another global property service than standin.GlobalProperties");
        }

        List<String> names = declaredConfigs();
        for (String name : names) Mixins.addConfiguration(name);
        configs = List.copyOf(names);

        // The side is always CLIENT here, even where a Forge dedicated server would run its mixins
        // on the SERVER side.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Nothing is selected for weaving before the DEFAULT phase; outside a launcher only this call gets there.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = MixinService.transformer();
        if (transformer == null) throw new IllegalStateException("Mixin offered no transformer to standin.MixinService");
        inst.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(Agent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass",
                String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
        defineClass.setAccessible(true);
        inst.addTransformer(new Weaver(transformer));
    }

    /** The MixinConfigs attribute of every META-INF/MANIFEST.MF the system class loader sees, without repeats. */
    private static List<String> declaredConfigs() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            URL url = manifests.nextElement();
            String value;
            try (InputStream in = url.openStream()) {
                value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
            } catch (IOException e) {
                System.err.println("standin.Agent: cannot read " + url + ": " + e);
                continue;
            }
            if (value == null) continue;
            for (String name : value.split(",")) {
                if (!name.isBlank()) names.add(name.trim());
            }
        }
        return new ArrayList<>(names);
    }

    private static final class Weaver implements ClassFileTransformer {
        private final IMixinTransformer transformer;

        Weaver(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain domain, byte[] bytes) {
            // Only classes that the system class loader defines are woven. Under ModLauncher, the
            // game's classes come from its own transforming class loader instead.
            if (className == null || loader != ClassLoader.getSystemClassLoader()) return null;
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) return null;
            }
            byte[] out;
            try {
                String name = className.replace('/', '.');
                out = transformer.transformClassBytes(name, name, bytes);
                if (out == null || out == bytes || Arrays.equals(out, bytes)) return null;
                TRANSFORMED.add(name);
            } catch (Throwable t) {
                // The JVM would swallow it silently and load the class unwoven.
                System.err.println("standin.Agent: cannot weave " + className);
                t.printStackTrace();
                return null;
            }
            try {
                defineSynthetics(loader, domain, out);
            } catch (Throwable t) {
                System.err.println("standin.Agent: cannot define the classes Mixin generated for " + className);
                t.printStackTrace();
            }
            return out;
        }

        /**
         * Classes Mixin generates (copies of a mixin's anonymous classes, the Args of @ModifyArgs) are no resource,
         * so the class loader cannot find them later: define those the woven class refers to right away.
         */
        private void defineSynthetics(ClassLoader loader, ProtectionDomain domain, byte[] bytes)
                throws ReflectiveOperationException {
            ISyntheticClassRegistry registry = transformer.getExtensions().getSyntheticClassRegistry();
            ClassReader reader = new ClassReader(bytes);
            char[] buffer = new char[reader.getMaxStringLength()];
            for (int i = 1; i < reader.getItemCount(); i++) {
                int offset = reader.getItem(i);
                if (offset == 0 || bytes[offset - 1] != 7) continue; // not a CONSTANT_Class
                String ref = reader.readUTF8(offset, buffer);
                if (registry.findSyntheticClass(ref) == null || !SYNTHETIC.add(ref)) continue;
                String name = ref.replace('/', '.');
                byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
                if (generated == null) continue;
                defineSynthetics(loader, domain, generated);
                defineClass.invoke(loader, name, generated, 0, generated.length, domain);
            }
        }
    }
}
