// Stand-in for Minecraft's ClientLevel: the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, RandomSource.m_216327_());
    }
}
