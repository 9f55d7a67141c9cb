/*
 * Item for the spirit conductor, adding two translated tooltip lines, one gray and one dark
 * purple, and returning true from m_5812_ for every stack. It has no behaviour of its own; its
 * effect comes from SpiritDropHandler finding it in the Curios inventory.
 */
package com.github.raldaza.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SpiritConductorItem extends Item {

    public SpiritConductorItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.malum_trinkets.spirit_conductor.desc").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.malum_trinkets.spirit_conductor.desc2").m_130940_(ChatFormatting.DARK_PURPLE));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
