/*
 * Adds a search row to the Curios screen: three cycling buttons, a text box and a clear button,
 * all bound to the shared CuriosClientSearchState. Every change to that state goes through
 * welveNix$applyFilter, which takes one snapshot and hands it to the CuriosClientSearchIndex
 * rebuild, the menu and a CuriosFilterPacket sent to the server, then resets to page 0 and lays
 * the row out again. Injections into init, render, renderBg, keyPressed, charTyped and
 * mouseClicked build the widgets, draw the panel and a no-results line, and route input so a
 * focused search box takes every key and character. The panel's bounds stay zero until
 * welveNix$positionSearchWidgets succeeds, and nothing is drawn before that.
 */
package com.welvenix.mixin.curios;

import com.welvenix.curios.CuriosClientSearchIndex;
import com.welvenix.curios.CuriosClientSearchState;
import com.welvenix.curios.CuriosFilterAccess;
import com.welvenix.curios.CuriosFilterState;
import com.welvenix.network.CuriosFilterPacket;
import com.welvenix.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.theillusivec4.curios.client.gui.CuriosScreenV2;
import top.theillusivec4.curios.common.inventory.container.CuriosContainerV2;

@Mixin(value = CuriosScreenV2.class, remap = false)
public abstract class CuriosScreenV2Mixin extends EffectRenderingInventoryScreen<CuriosContainerV2> {

    /**
     * Null until init runs, like the other widget fields, which is why each helper below
     * null-checks them.
     */
    @Unique
    private EditBox welveNix$searchBox;
    @Unique
    private Button welveNix$modeButton;
    @Unique
    private Button welveNix$categoryButton;
    @Unique
    private Button welveNix$filterModeButton;
    @Unique
    private Button welveNix$clearButton;
    /**
     * Panel bounds are written only by welveNix$positionSearchWidgets and are 0 until it succeeds.
     */
    @Unique
    private int welveNix$searchPanelX;
    @Unique
    private int welveNix$searchPanelY;
    @Unique
    private int welveNix$searchPanelWidth;
    @Unique
    private int welveNix$searchPanelHeight;

    /**
     * Exists only so the class compiles against the superclass constructor.
     */
    private CuriosScreenV2Mixin(CuriosContainerV2 menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /**
     * Runs after the screen's own init returns, building a fresh set of widgets from the current
     * CuriosClientSearchState.
     */
    @Inject(method = "init", at = @At("RETURN"), remap = true)
    private void welveNix$initSearchWidgets(CallbackInfo ci) {
        var state = CuriosClientSearchState.get();
        // The menu gets a copy of the state before any widget exists; the welveNix$applyFilter
        // call at the end replaces it with a fresh snapshot.
        if (this.f_97732_ instanceof CuriosFilterAccess access) {
            access.welveNix$setFilterState(state.copy());
        }

        // Each cycling button reads the live state when pressed, not the captured local, advances
        // it with next(), relabels itself from the new value, re-filters and drops focus. All
        // widgets start at 0,0 until layout places them.
        this.welveNix$categoryButton = new WelveNixSearchButton(0, 0, 34, 16,
            state.getCategory().getDisplayName(),
            button -> {
                CuriosClientSearchState.get().setCategory(CuriosClientSearchState.get().getCategory().next());
                button.m_93666_(CuriosClientSearchState.get().getCategory().getDisplayName());
                this.welveNix$applyFilter();
                this.welveNix$clearWidgetFocus();
            });
        this.m_142416_(this.welveNix$categoryButton);
        this.welveNix$filterModeButton = new WelveNixSearchButton(0, 0, 34, 16,
            state.getFilterMode().getDisplayName(),
            button -> {
                CuriosClientSearchState.get().setFilterMode(CuriosClientSearchState.get().getFilterMode().next());
                button.m_93666_(CuriosClientSearchState.get().getFilterMode().getDisplayName());
                this.welveNix$applyFilter();
                this.welveNix$clearWidgetFocus();
            });
        this.m_142416_(this.welveNix$filterModeButton);
        this.welveNix$modeButton = new WelveNixSearchButton(0, 0, 36, 16,
            state.getSearchMode().getDisplayName(),
            button -> {
                CuriosClientSearchState.get().setSearchMode(CuriosClientSearchState.get().getSearchMode().next());
                button.m_93666_(CuriosClientSearchState.get().getSearchMode().getDisplayName());
                this.welveNix$applyFilter();
                this.welveNix$clearWidgetFocus();
            });
        this.m_142416_(this.welveNix$modeButton);

        // Created 160 wide, but layout narrows it to 80: 204 inner pixels minus 34+34+36+12 of
        // buttons and four 2-pixel gaps.
        this.welveNix$searchBox = new EditBox(this.f_96547_, 0, 0, 160, 16, Component.m_237115_("gui.welvenix.curios.search"));
        this.welveNix$searchBox.m_94199_(CuriosFilterState.MAX_QUERY_LENGTH);
        this.welveNix$searchBox.m_94153_(CuriosFilterState::isValidQuery);
        this.welveNix$searchBox.m_94144_(state.getQuery());
        this.welveNix$searchBox.m_257771_(Component.m_237115_("gui.welvenix.curios.search"));
        // Every edit writes the query into the shared state and re-filters, so the index is
        // rebuilt and a packet sent on each keystroke.
        this.welveNix$searchBox.m_94151_(value -> {
            CuriosClientSearchState.get().setQuery(value);
            this.welveNix$applyFilter();
        });
        this.m_142416_(this.welveNix$searchBox);

        // Resets the query and passes null for the three modes, then relabels each button from
        // whatever the state reports afterwards, so the labels follow the state rather than
        // assuming a value.
        this.welveNix$clearButton = new WelveNixSearchButton(0, 0, 12, 16, Component.m_237113_("×"),
            button -> {
                CuriosClientSearchState.get().setQuery("");
                CuriosClientSearchState.get().setCategory(null);
                CuriosClientSearchState.get().setSearchMode(null);
                CuriosClientSearchState.get().setFilterMode(null);
                this.welveNix$searchBox.m_94144_("");
                this.welveNix$modeButton.m_93666_(CuriosClientSearchState.get().getSearchMode().getDisplayName());
                this.welveNix$categoryButton.m_93666_(CuriosClientSearchState.get().getCategory().getDisplayName());
                this.welveNix$filterModeButton.m_93666_(CuriosClientSearchState.get().getFilterMode().getDisplayName());
                this.welveNix$applyFilter();
                this.welveNix$clearWidgetFocus();
            });
        this.m_142416_(this.welveNix$clearButton);

        // Lays the row out once here; welveNix$applyFilter below repeats it.
        this.welveNix$positionSearchWidgets();
        // The focus request is taken through consumeFocusSearchRequest, and focus is set both on
        // the screen and on the box itself.
        if (CuriosClientSearchState.consumeFocusSearchRequest()) {
            this.m_7522_(this.welveNix$searchBox);
            this.welveNix$searchBox.m_93692_(true);
        }
        // Pushes the starting state through the full filter path so the index, menu and server
        // match the button labels from the first frame.
        this.welveNix$applyFilter();
    }

    /**
     * Draws after the rest of the screen so the message sits on top.
     */
    @Inject(method = "render", at = @At("RETURN"), remap = true)
    private void welveNix$renderNoResults(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // Shown only when the filter has left zero pages and the search state reports itself
        // active, 8 pixels in from the panel's left edge and 4 pixels below its bottom.
        if (this.f_97732_.totalPages == 0 && CuriosClientSearchState.get().isActive()) {
            guiGraphics.m_280614_(
                this.f_96547_,
                Component.m_237115_("gui.welvenix.curios.no_results"),
                this.welveNix$searchPanelX + 8,
                this.welveNix$searchPanelY + this.welveNix$searchPanelHeight + 4,
                0xA0A0A0,
                false
            );
        }
    }

    /**
     * Draws behind the widgets, during the background pass.
     */
    @Inject(method = "renderBg", at = @At("RETURN"), remap = true)
    private void welveNix$renderSearchPanel(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY, CallbackInfo ci) {
        int x = this.welveNix$searchPanelX;
        int y = this.welveNix$searchPanelY;
        int width = this.welveNix$searchPanelWidth;
        int height = this.welveNix$searchPanelHeight;
        // Width or height of 0 means layout has not yet run, so no panel is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }

        // Grey fill with white top and left edges and dark bottom and right edges gives a raised
        // frame.
        guiGraphics.m_280509_(x, y, x + width, y + height, 0xFFC6C6C6);
        guiGraphics.m_280509_(x, y, x + width, y + 1, 0xFFFFFFFF);
        guiGraphics.m_280509_(x, y, x + 1, y + height, 0xFFFFFFFF);
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, 0xFF555555);
        guiGraphics.m_280509_(x + width - 1, y, x + width, y + height, 0xFF555555);

        // The panel can be drawn without the box, but the box frame needs its bounds.
        if (this.welveNix$searchBox == null) {
            return;
        }

        int boxX = this.welveNix$searchBox.m_252754_();
        int boxY = this.welveNix$searchBox.m_252907_();
        int boxWidth = this.welveNix$searchBox.m_5711_();
        int boxHeight = this.welveNix$searchBox.m_93694_();
        // Black interior inset by one pixel, dark top and left edges and white bottom and right
        // edges give the box a sunken look, the reverse of the panel frame.
        guiGraphics.m_280509_(boxX + 1, boxY + 1, boxX + boxWidth - 1, boxY + boxHeight - 1, 0xFF000000);
        guiGraphics.m_280509_(boxX, boxY, boxX + boxWidth, boxY + 1, 0xFF373737);
        guiGraphics.m_280509_(boxX, boxY, boxX + 1, boxY + boxHeight, 0xFF373737);
        guiGraphics.m_280509_(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF);
        guiGraphics.m_280509_(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF);
    }

    /**
     * Cancels the screen's own key handling whenever the box is focused.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true, remap = true)
    private void welveNix$keyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        // While the search box is focused it consumes every key, so inventory keybinds don't close the screen
        if (this.welveNix$searchBox != null && this.welveNix$searchBox.m_93696_()) {
            // Escape only unfocuses the box and the screen's focused child; returning true keeps
            // the screen from acting on the key.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                this.welveNix$searchBox.m_93692_(false);
                this.m_7522_(null);
                cir.setReturnValue(true);
                return;
            }
            if (this.welveNix$searchBox.m_7933_(keyCode, scanCode, modifiers)) {
                cir.setReturnValue(true);
                return;
            }
            // Keys the box does not use are still reported handled, so they never reach the
            // screen.
            cir.setReturnValue(true);
        }
    }

    /**
     * Forwards each character to the focused box and reports it handled so the screen does not
     * also act on it.
     */
    @Inject(method = "charTyped", at = @At("HEAD"), cancellable = true, remap = false)
    private void welveNix$charTyped(char codePoint, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        if (this.welveNix$searchBox != null && this.welveNix$searchBox.m_93696_()) {
            this.welveNix$searchBox.m_5534_(codePoint, modifiers);
            cir.setReturnValue(true);
        }
    }

    /**
     * Runs before the screen handles the click and does not cancel it; a click outside the box
     * only drops its focus.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), remap = true)
    private void welveNix$mouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (this.welveNix$searchBox == null || !this.welveNix$searchBox.m_93696_()) {
            return;
        }
        if (!this.welveNix$isInsideSearchBox(mouseX, mouseY)) {
            this.welveNix$searchBox.m_93692_(false);
            this.m_7522_(null);
        }
    }

    /**
     * After the screen has handled the click, one landing outside all five widgets clears focus
     * from every one of them.
     */
    @Inject(method = "mouseClicked", at = @At("RETURN"), remap = true)
    private void welveNix$mouseClickedAfter(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (!this.welveNix$isInsideSearchWidget(mouseX, mouseY)) {
            this.welveNix$clearWidgetFocus();
        }
    }

    /**
     * Bounds are half-open: with the box at x=110 and width 80, mouseX 110 is inside and 190 is
     * outside.
     */
    @Unique
    private boolean welveNix$isInsideSearchBox(double mouseX, double mouseY) {
        if (this.welveNix$searchBox == null) {
            return false;
        }
        int x = this.welveNix$searchBox.m_252754_();
        int y = this.welveNix$searchBox.m_252907_();
        return mouseX >= x && mouseX < x + this.welveNix$searchBox.m_5711_()
            && mouseY >= y && mouseY < y + this.welveNix$searchBox.m_93694_();
    }

    /**
     * True if the point lies in any of the five widgets; widgets still null count as outside.
     */
    @Unique
    private boolean welveNix$isInsideSearchWidget(double mouseX, double mouseY) {
        return welveNix$isInsideWidget(this.welveNix$searchBox, mouseX, mouseY)
            || welveNix$isInsideWidget(this.welveNix$categoryButton, mouseX, mouseY)
            || welveNix$isInsideWidget(this.welveNix$filterModeButton, mouseX, mouseY)
            || welveNix$isInsideWidget(this.welveNix$modeButton, mouseX, mouseY)
            || welveNix$isInsideWidget(this.welveNix$clearButton, mouseX, mouseY);
    }

    /**
     * Same half-open test as welveNix$isInsideSearchBox, for any widget.
     */
    @Unique
    private boolean welveNix$isInsideWidget(AbstractWidget widget, double mouseX, double mouseY) {
        if (widget == null) {
            return false;
        }
        return mouseX >= widget.m_252754_() && mouseX < widget.m_252754_() + widget.m_5711_()
            && mouseY >= widget.m_252907_() && mouseY < widget.m_252907_() + widget.m_93694_();
    }

    /**
     * Clears the screen's focused child first, then each widget's own focus flag, skipping widgets
     * not yet built.
     */
    @Unique
    private void welveNix$clearWidgetFocus() {
        this.m_7522_(null);
        if (this.welveNix$searchBox != null) {
            this.welveNix$searchBox.m_93692_(false);
        }
        if (this.welveNix$categoryButton != null) {
            this.welveNix$categoryButton.m_93692_(false);
        }
        if (this.welveNix$filterModeButton != null) {
            this.welveNix$filterModeButton.m_93692_(false);
        }
        if (this.welveNix$modeButton != null) {
            this.welveNix$modeButton.m_93692_(false);
        }
        if (this.welveNix$clearButton != null) {
            this.welveNix$clearButton.m_93692_(false);
        }
    }

    /**
     * One snapshot is shared by the index, the menu and the packet, so all three see identical
     * settings even if the live state changes later.
     */
    @Unique
    private void welveNix$applyFilter() {
        var state = CuriosClientSearchState.get().copy();
        // The index is rebuilt only while the menu has a curios handler; the menu and server still
        // receive the snapshot without it.
        if (this.f_97732_.curiosHandler != null) {
            CuriosClientSearchIndex.rebuild(this.f_97732_.curiosHandler.getCurios(), state);
        }
        if (this.f_97732_ instanceof CuriosFilterAccess access) {
            access.welveNix$setFilterState(state);
        }
        // Returns to the first page once the menu holds the new filter state.
        this.f_97732_.setPage(0);
        this.welveNix$positionSearchWidgets();
        ((CuriosScreenV2) (Object) this).updateRenderButtons();
        // Sends the same snapshot to the server.
        ModNetwork.CHANNEL.sendToServer(new CuriosFilterPacket(state));
    }

    @Unique
    private void welveNix$positionSearchWidgets() {
        // Skipped until all five widgets exist, leaving the panel bounds at 0.
        if (this.welveNix$searchBox == null || this.welveNix$categoryButton == null || this.welveNix$filterModeButton == null
                || this.welveNix$modeButton == null || this.welveNix$clearButton == null) {
            return;
        }

        int targetWidth = 212;
        // The panel starts panelWidth pixels left of f_97735_, with a negative panelWidth treated
        // as 0, and one pixel below f_97736_ + f_97727_.
        int targetLeft = this.f_97735_ - Math.max(this.f_97732_.panelWidth, 0);
        int targetTop = this.f_97736_ + this.f_97727_ + 1;
        int targetHeight = 20;
        // The upper bound is never below 4: on a screen 200 wide, width - 212 - 4 is -16, so both
        // bounds are 4 and x becomes 4.
        int x = Mth.m_14045_(targetLeft, 4, Math.max(4, this.f_96543_ - targetWidth - 4));
        int y = Mth.m_14045_(targetTop, 4, Math.max(4, this.f_96544_ - targetHeight - 4));
        this.welveNix$searchPanelX = x;
        this.welveNix$searchPanelY = y;
        this.welveNix$searchPanelWidth = targetWidth;
        this.welveNix$searchPanelHeight = targetHeight;

        int innerX = x + 4;
        int innerWidth = targetWidth - 8;
        int gap = 2;
        int categoryWidth = 34;
        int filterModeWidth = 34;
        int modeWidth = 36;
        int clearWidth = 12;
        // 204 - 34 - 34 - 36 - 12 - 8 = 80; the widths and gaps then fill the 204 inner pixels
        // exactly, leaving 4 pixels of margin on each side of the 212-wide panel.
        int searchWidth = innerWidth - categoryWidth - filterModeWidth - modeWidth - clearWidth - gap * 4;
        // The 16-high widgets sit 2 pixels below the panel top, leaving 2 pixels below them in the
        // 20-high panel.
        int rowY = y + 2;
        this.welveNix$categoryButton.m_264152_(innerX, rowY);
        this.welveNix$categoryButton.m_93674_(categoryWidth);
        this.welveNix$filterModeButton.m_264152_(innerX + categoryWidth + gap, rowY);
        this.welveNix$filterModeButton.m_93674_(filterModeWidth);
        this.welveNix$modeButton.m_264152_(innerX + categoryWidth + filterModeWidth + gap * 2, rowY);
        this.welveNix$modeButton.m_93674_(modeWidth);
        // Left to right the offsets from innerX are 0, 36, 72, 110 and 192, each widget starting 2
        // pixels after the previous one ends.
        this.welveNix$searchBox.m_252865_(innerX + categoryWidth + filterModeWidth + modeWidth + gap * 3);
        this.welveNix$searchBox.m_253211_(rowY);
        this.welveNix$searchBox.m_93674_(searchWidth);
        this.welveNix$clearButton.m_264152_(innerX + categoryWidth + filterModeWidth + modeWidth + searchWidth + gap * 4, rowY);
        this.welveNix$clearButton.m_93674_(clearWidth);
    }

    /**
     * Button drawn with flat fills and a one-pixel bevel instead of the default texture.
     */
    @Unique
    private static class WelveNixSearchButton extends Button {

        /**
         * Position and size given here are replaced by layout.
         */
        protected WelveNixSearchButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress, f_252438_);
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // The fill is darkest when the button is inactive. When it is active, the fill is
            // lighter while hovered.
            int fill = this.f_93623_ ? (this.m_198029_() ? 0xFF8A8A8A : 0xFF6F6F6F) : 0xFF505050;
            // The top and left edges are lighter and the bottom and right edges darker, both
            // brighter when hovered, giving a raised bevel.
            int top = this.m_198029_() ? 0xFFDADADA : 0xFFB8B8B8;
            int bottom = this.m_198029_() ? 0xFF4C4C4C : 0xFF383838;
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, fill);
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + 1, top);
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + 1, this.m_252907_() + this.f_93619_, top);
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_() + this.f_93619_ - 1, this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, bottom);
            guiGraphics.m_280509_(this.m_252754_() + this.f_93618_ - 1, this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, bottom);

            // The label is centred horizontally and placed (height - 8) / 2 below the top, 4
            // pixels for these 16-high buttons; it is white when active and grey otherwise.
            guiGraphics.m_280653_(
                Minecraft.m_91087_().f_91062_,
                this.m_6035_(),
                this.m_252754_() + this.f_93618_ / 2,
                this.m_252907_() + (this.f_93619_ - 8) / 2,
                this.f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0
            );
        }
    }
}
