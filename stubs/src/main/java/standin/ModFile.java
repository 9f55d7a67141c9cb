// Part of the stand-in host (Forge's mod file and its info): a mod jar or classes folder with the mods it holds.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;

final class ModFile implements IModFileInfo, IModFile {
    private final Path root;
    private final List<IModInfo> mods;
    private final FileSystem jar;

    ModFile(Path root, List<? extends IModInfo> mods) {
        this.root = root;
        this.mods = List.copyOf(mods);
        try {
            this.jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public List<IModInfo> getMods() {
        return mods;
    }

    @Override
    public IModFile getFile() {
        return this;
    }

    @Override
    public String getFileName() {
        return root.getFileName().toString();
    }

    @Override
    public Path getFilePath() {
        return root;
    }

    /** Inside the jar's own file system, or below the classes folder. */
    @Override
    public Path findResource(String... pathName) {
        String path = String.join("/", pathName);
        return jar == null ? root.resolve(path) : jar.getPath(path);
    }
}
