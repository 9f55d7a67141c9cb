// Stand-in for Curios' NetworkHandler: its channel with the open-Curios message; the menu's screen.
package top.theillusivec4.curios.common.network;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import top.theillusivec4.curios.client.gui.CuriosScreenV2;
import top.theillusivec4.curios.common.inventory.container.CuriosContainerV2;
import top.theillusivec4.curios.common.network.client.CPacketOpenCurios;

public class NetworkHandler {
    public static SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("curios", "main"), () -> "1", "1"::equals, "1"::equals);

    static {
        INSTANCE.registerMessage(0, CPacketOpenCurios.class, (m, b) -> b.m_130055_(m.carried), b -> new CPacketOpenCurios(b.m_130267_()), CPacketOpenCurios::handle);
        MenuScreens.m_96206_(CuriosContainerV2.TYPE, CuriosScreenV2::new);
    }
}
