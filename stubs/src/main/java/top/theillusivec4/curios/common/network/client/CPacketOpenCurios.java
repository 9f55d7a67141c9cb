// Stand-in for Curios' CPacketOpenCurios: asks to open the Curios menu with the cursor stack.
package top.theillusivec4.curios.common.network.client;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.*;
import top.theillusivec4.curios.common.inventory.container.CuriosContainerV2;

public class CPacketOpenCurios {
    public final ItemStack carried;

    public CPacketOpenCurios(ItemStack carried) {
        this.carried = carried;
    }

    public static void handle(CPacketOpenCurios msg, Supplier<NetworkEvent.Context> ctx) {
        // Unlike Curios, this handler does not check for a null sender and never marks the packet
        // handled.
        ctx.get().enqueueWork(() -> {
            NetworkHooks.openScreen(ctx.get().getSender(),
                    new SimpleMenuProvider((id, inv, p) -> new CuriosContainerV2(id, inv), Component.m_237115_("container.curios")), b -> {});
            ctx.get().getSender().f_36096_.setCarried(msg.carried);
        });
    }
}
