// Stand-in for Forge's ResourcePackLoader: makes the resource pack of each mod file (standin.Loader calls it).
package net.minecraftforge.resource;

import net.minecraftforge.forgespi.language.IModFileInfo;

public class ResourcePackLoader {
    public static PathPackResources createPackForMod(IModFileInfo mf) {
        return new PathPackResources(mf.getFile().getFileName(), true, mf.getFile().getFilePath());
    }
}
