// Stand-in for Moonstone's AllEvent: its game-bus handler that cools the fermentation down on a player's hit.
package com.moonstone.moonstonemod.event;

import com.moonstone.moonstonemod.Config;
import com.moonstone.moonstonemod.MoonstoneMod;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AllEvent {
    @SubscribeEvent
    public void fermentation(LivingHurtEvent event) {
        Item item = MoonstoneMod.FERMENTATION.get();
        if (event.getSource().m_7639_() instanceof Player player && !player.m_36335_().m_41519_(item)) {
            player.m_36335_().m_41524_(item, Config.SERVER.fermentation3.get());
        }
    }
}
