// Stand-in for Forge's IModFileInfo: a mod file's mods and the file itself.
package net.minecraftforge.forgespi.language;

import java.util.List;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
    List<IModInfo> getMods();

    IModFile getFile();
}
