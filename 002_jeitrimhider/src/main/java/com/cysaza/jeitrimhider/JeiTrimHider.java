/*
 * Registers the client config, and whenever that config loads or reloads, schedules a debounced
 * resync of JEI visibility. Config events reach onConfigEvent, which restarts a one-second timer
 * on a shared daemon thread. When the timer fires, the work is handed to the Minecraft client
 * thread, which calls JeiHiderPlugin.updateVisibility.
 */
package com.cysaza.jeitrimhider;

import com.mojang.logging.LogUtils;
import com.cysaza.jeitrimhider.jei.JeiHiderPlugin;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(JeiTrimHider.MODID)
public class JeiTrimHider {
    public static final String MODID = "jei_trim_hider";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * This is a single daemon thread, so a pending timer never keeps the JVM alive and delayed
     * tasks run one at a time.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "JeiTrimHider-Debounce");
        t.setDaemon(true);
        return t;
    });

    /**
     * Holds only the most recently scheduled sync; an older one is cancelled through this field
     * when a new event arrives.
     */
    private ScheduledFuture<?> pendingTask;

    public JeiTrimHider() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.SPEC, "jei_trim_hider/jei_trim_hider-client.toml");

        modEventBus.addListener(this::onConfigEvent);
    }

    private void onConfigEvent(ModConfigEvent event) {
        // Events for other configs are ignored by comparing spec instances by identity.
        if (event.getConfig().getSpec() == Config.SPEC) {
            // Debounce: a new config event cancels the pending sync and restarts the delay.
            if (pendingTask != null && !pendingTask.isDone()) {
                // cancel(false) does not interrupt a task that is already running; it only stops
                // one that is still waiting from starting.
                pendingTask.cancel(false);
            }

            pendingTask = scheduler.schedule(() -> {
                LOGGER.info("[JEI Trim Hider] Config seems stable. Applying changes...");

                // When Minecraft.m_91087_().f_91073_ is null the sync is skipped. The new values
                // are still picked up the next time onRuntimeAvailable runs updateVisibility.
                if (Minecraft.m_91087_().f_91073_ != null) {
                    // JEI changes are made on the client thread, not on the debounce thread.
                    Minecraft.m_91087_().execute(() -> {
                        try {
                            JeiHiderPlugin.updateVisibility();
                            LOGGER.info("[JEI Trim Hider] Sync complete.");
                        } catch (Exception e) {
                            LOGGER.error("[JEI Trim Hider] Error during sync:", e);
                        }
                    });
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
    }
}
