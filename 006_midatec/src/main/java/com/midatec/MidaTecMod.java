/*
 * Mod entry point registered under the aquamirae_adjust id; constructing it runs AdjustConfig.load
 * once and logs that the pouch rules are set.
 */
package com.midatec;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(MidaTecMod.MODID)
public class MidaTecMod {
    public static final String MODID = "aquamirae_adjust";
    private static final Logger LOGGER = LogManager.getLogger("MidaTec");

    public MidaTecMod() {
        AdjustConfig.load();
        LOGGER.info("[MidaTec] Loaded - Pouch equipment attributes configured");
    }
}
