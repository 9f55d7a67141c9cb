// Stand-in for Forge's IConfigSpec: a spec that a config file is loaded against.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Loads the values from the file, putting defaults in place of missing or invalid ones; true when it corrected any. */
    boolean acceptConfig(CommentedFileConfig data);
}
