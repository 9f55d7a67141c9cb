// Stand-in for Forge's IModInfo: one mod of a mod file.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();
}
