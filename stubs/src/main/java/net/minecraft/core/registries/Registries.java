// Stand-in for Minecraft's Registries: keys of vanilla registries mods register into.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.item.CreativeModeTab;

public class Registries {
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = ResourceKey.m_135785_(new ResourceLocation("root"), new ResourceLocation("creative_mode_tab"));
}
