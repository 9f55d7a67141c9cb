// Stand-in for Apotheosis' PotionModule: its switch that makes charms work only in curio slots.
package dev.shadowsoffire.apotheosis.potion;

public class PotionModule {
    public static boolean charmsInCuriosOnly = false;
}
