// Stand-in for Iron's Spells' Messages: its network; a message to a player lands on that player's connection.
package io.redspace.ironsspellbooks.setup;

import net.minecraft.server.level.ServerPlayer;

public class Messages {
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        player.f_8906_.sent.add(message);
    }
}
