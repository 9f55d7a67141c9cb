// Stand-in for Forge's IModFile: a mod jar or classes folder and the resources in it.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    String getFileName();

    Path getFilePath();

    /** The path of that resource inside the mod file. */
    Path findResource(String... pathName);
}
