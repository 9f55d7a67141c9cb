// Stand-in for the Spice of Life: Carrot Edition mod (its id, for the mod list).
package com.cazsius.solcarrot;

import net.minecraftforge.fml.common.Mod;

@Mod("solcarrot")
public class SOLCarrot {
}
