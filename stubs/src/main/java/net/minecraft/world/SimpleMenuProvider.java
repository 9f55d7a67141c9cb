// Stand-in for Minecraft's SimpleMenuProvider: a menu constructor with a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class SimpleMenuProvider implements MenuProvider {
    private final MenuConstructor constructor;
    private final Component title;

    public SimpleMenuProvider(MenuConstructor constructor, Component title) {
        this.constructor = constructor;
        this.title = title;
    }

    @Override
    public Component m_5446_() { return title; }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return constructor.m_7208_(containerId, inventory, player);
    }
}
