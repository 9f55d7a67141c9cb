// Stand-in for Forge's NetworkHooks: openScreen on the server, then on the player's client.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_) player.closeContainer();
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraDataWriter.accept(buf);
        byte[] data = buf.array();
        Component title = provider.m_5446_();
        // Unlike Forge, there is no initMenu call, no open event and no 32600-byte limit on the
        // extra data.
        player.f_36096_ = menu;
        player.toClient(p -> MenuScreens.open(menu.m_6772_(), id, title, new FriendlyByteBuf(data)));
    }
}
