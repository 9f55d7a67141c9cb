// Stand-in for Moonstone's Config: its server config, of which the mods read fermentation3.
package com.moonstone.moonstonemod;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final Config SERVER = new Config();
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public final ForgeConfigSpec.IntValue fermentation3 = BUILDER.comment("Fermentation cooldown in ticks")
            .defineInRange("fermentation3", 100, 0, 72000);
}
