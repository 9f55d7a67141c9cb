package com.dravivia.bettersacrifice;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Mod entry point; registers the common config so Config.onLoad runs on load and reload.
 */
@Mod("bettersacrifice")
public class BetterSacrifice {
    public BetterSacrifice() {
        // As a COMMON config, Forge writes it to config/bettersacrifice-common.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
