// Stand-in for Forge's Dist: the physical side; the stand-in game is one integrated CLIENT.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
