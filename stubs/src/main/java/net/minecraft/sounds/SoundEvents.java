// Stand-in for Minecraft's SoundEvents: the sounds the mods play.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12563_ = new SoundEvent("entity.wither.spawn");
    public static final SoundEvent f_12513_ = new SoundEvent("item.totem.use");
    public static final SoundEvent f_11983_ = new SoundEvent("block.glass.break");
}
