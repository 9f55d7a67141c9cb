// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag.Default f_256752_ = new Default(false);
    TooltipFlag.Default f_256730_ = new Default(true);

    record Default(boolean advanced) implements TooltipFlag {
    }
}
