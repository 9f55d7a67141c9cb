// Stand-in for Minecraft's Options: hotbar keys, HUD and tooltip switches, registered key mappings.
package net.minecraft.client;

import java.util.*;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping[] f_92056_ = new KeyMapping[9];
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public boolean f_92062_;
    public boolean f_92125_;

    public Options() {
        for (int i = 0; i < 9; i++) {
            f_92056_[i] = new KeyMapping("key.hotbar." + (i + 1), InputConstants.Type.KEYSYM, InputConstants.KEY_1 + i, "key.categories.inventory");
            keyMappings.add(f_92056_[i]);
        }
    }
}
