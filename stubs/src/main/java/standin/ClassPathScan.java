// Part of the stand-in host (the job of Forge's mod discovery): lists the files of every class path root
// that holds a META-INF/mods.toml, i.e. every mod jar or mod module's classes folder.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClassPathScan {
    private static List<Path> modRoots;

    private ClassPathScan() {
    }

    /** Every class path entry, with the Class-Path of manifest-only jars (as Surefire uses) expanded. */
    static Set<Path> entries() {
        Set<Path> out = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!e.isEmpty()) addEntry(Path.of(e).toAbsolutePath().normalize(), out);
        }
        return out;
    }

    private static void addEntry(Path p, Set<Path> out) {
        if (!out.add(p) || !p.toString().endsWith(".jar") || !Files.isRegularFile(p)) return;
        try (JarFile jar = new JarFile(p.toFile())) {
            if (jar.getManifest() == null) return;
            String cp = jar.getManifest().getMainAttributes().getValue("Class-Path");
            if (cp == null) return;
            for (String s : cp.trim().split("\\s+")) {
                if (s.isEmpty()) continue;
                URI uri = p.toUri().resolve(s);
                addEntry(Path.of(uri).toAbsolutePath().normalize(), out);
            }
        } catch (IOException | IllegalArgumentException ignored) {
            // not a readable jar: nothing to expand
        }
    }

    /**
     * Only class path roots are searched, unlike Forge, which also finds mod jars in the mods
     * folder of the game directory. The list is built once and then kept.
     */
    public static synchronized List<Path> modRoots() {
        if (modRoots == null) {
            List<Path> roots = new ArrayList<>();
            for (Path p : entries()) {
                if (!files(p).contains("META-INF/mods.toml")) continue;
                roots.add(p);
            }
            modRoots = roots;
        }
        return modRoots;
    }

    /** The relative file names ('/'-separated) in one class path root. */
    public static List<String> files(Path root) {
        List<String> out = new ArrayList<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> s = Files.walk(root)) {
                    s.filter(Files::isRegularFile).forEach(f -> out.add(root.relativize(f).toString().replace(File.separatorChar, '/')));
                }
            } else if (Files.isRegularFile(root)) {
                try (JarFile jar = new JarFile(root.toFile())) {
                    jar.stream().filter(e -> !e.isDirectory()).forEach(e -> out.add(e.getName()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + root, e);
        }
        return out;
    }

    /** Names of the resources of every mod root that pass the test, without repeats. */
    public static Set<String> resources(Predicate<String> test) {
        Set<String> out = new LinkedHashSet<>();
        for (Path root : modRoots()) files(root).stream().filter(test).forEach(out::add);
        return out;
    }
}
