// Stand-in for Forge's ConfigTracker: loads each registered config from its TOML file under the config
// folder (writing defaults with their comments), fires Loading, and fires Reloading when the file is edited
// while the game runs (a watch on the folder, as Forge does).
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new CopyOnWriteArrayList<>();

    public void trackConfig(ModConfig config) {
        // This stub keeps a second config with a file name already tracked; Forge's tracker throws
        // on that conflict.
        configs.add(config);
    }

    /** Loads every config of the type; the bus of each owning mod gets the events. */
    public void loadConfigs(ModConfig.Type type, Function<String, IEventBus> modBus) {
        for (ModConfig config : configs) {
            if (config.getType() == type && config.getConfigData() == null) openConfig(config, modBus.apply(config.getModId()));
        }
    }

    private void openConfig(ModConfig config, IEventBus bus) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
        try {
            Files.createDirectories(file.getParent());
            CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder()
                    .writingMode(WritingMode.REPLACE).build();
            data.load();
            if (config.getSpec().acceptConfig(data) || !Files.exists(file)) data.save();
            config.setConfigData(data);
            bus.post(new ModConfigEvent.Loading(config));
            watch(file, () -> {
                data.load();
                if (config.getSpec().acceptConfig(data)) data.save();
                bus.post(new ModConfigEvent.Reloading(config));
            });
        } catch (IOException e) {
            throw new UncheckedIOException("cannot open config " + file, e);
        }
    }

    private static void watch(Path file, Runnable reload) throws IOException {
        WatchService service = file.getFileSystem().newWatchService();
        file.getParent().register(service, StandardWatchEventKinds.ENTRY_MODIFY);
        Thread thread = new Thread(() -> {
            try {
                for (WatchKey key; (key = service.take()) != null; key.reset()) {
                    Thread.sleep(100); // an edit's events, read together, make one reload
                    if (key.pollEvents().stream().anyMatch(e -> file.getFileName().equals(e.context()))) {
                        try {
                            reload.run();
                        } catch (RuntimeException e) {
                            System.err.println("Cannot reload config " + file + ": " + e);
                        }
                    }
                }
            } catch (InterruptedException e) {
                // the game is closing
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
