// Stand-in for Forge's ModList: which mods the loader found.
package net.minecraftforge.fml;

import standin.Game;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return Game.boot().loader().mods().containsKey(modId); }
}
