// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD overlays the mods name.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase()));

    public NamedGuiOverlay type() { return type; }
}
