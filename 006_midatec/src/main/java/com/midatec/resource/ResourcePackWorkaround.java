/*
 * Detects files declaring the mod MOD_ID and builds a pack resource reader for them whose lookups
 * are overridden to go through the mod file's own findResource. Call shouldFix first, because
 * createFixedPack dereferences modFileInfo without a null check.
 */
package com.midatec.resource;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;
import net.minecraftforge.forgespi.locating.IModFile;
import net.minecraftforge.resource.PathPackResources;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public final class ResourcePackWorkaround {
	public static final String MOD_ID = "aquamirae_adjust";

	private static final Logger LOGGER = LogManager.getLogger("MidaTec");
	/**
	 * Flipped to true by the first createFixedPack call, so the info line is logged once only,
	 * even across threads.
	 */
	private static final AtomicBoolean LOGGED = new AtomicBoolean(false);

	private ResourcePackWorkaround() {
	}

	public static boolean shouldFix(IModFileInfo modFileInfo) {
		// False for null input; otherwise true when any declared mod id equals MOD_ID exactly,
		// case-sensitively.
		return modFileInfo != null && modFileInfo.getMods().stream()
			.map(IModInfo::getModId)
			.anyMatch(MOD_ID::equals);
	}

	/**
	 * Returns a {@link PathPackResources} backed by the mod file, resolving resources through the mod file itself.
	 */
	public static PathPackResources createFixedPack(IModFileInfo modFileInfo) {
		IModFile modFile = modFileInfo.getFile();
		if (LOGGED.compareAndSet(false, true)) {
			LOGGER.info("[MidaTec] Applying Forge-style resource pack workaround for {}", modFile.getFilePath());
		}
		return new PathPackResources(modFile.getFileName(), true, modFile.getFilePath()) {
			@NotNull
			@Override
			protected Path resolve(@NotNull String... paths) {
				// Delegates every lookup to the mod file instead of the inherited resolution.
				return modFile.findResource(paths);
			}
		};
	}
}
