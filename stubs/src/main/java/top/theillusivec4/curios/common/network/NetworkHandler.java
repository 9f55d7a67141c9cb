// Stand-in for Curios' NetworkHandler: its channel (its messages come with the Curios menu).
package top.theillusivec4.curios.common.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    public static SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("curios", "main"), () -> "1", "1"::equals, "1"::equals);
}
