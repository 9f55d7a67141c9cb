// Stand-in for Forge's PathPackResources: a resource pack reading the files below its source path.
package net.minecraftforge.resource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class PathPackResources {
    private final Path source;

    public PathPackResources(String packId, boolean isBuiltin, Path source) {
        // The packId and isBuiltin arguments are ignored here; Forge keeps them.
        this.source = source;
    }

    /** The segments joined onto the source path. */
    protected Path resolve(String... paths) {
        Path p = source;
        for (String s : paths) p = p.resolve(s);
        return p;
    }

    /** The bytes of the pack's file at that path, or null when it has none. */
    public byte[] getRootResource(String... paths) {
        Path p = resolve(paths);
        try {
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
