// Stand-in for Minecraft's Display and Display.TextDisplay: what is set on them (the client interpolates from previous).
package net.minecraft.world.entity;

import com.mojang.math.Transformation;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Brightness;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    public Transformation transformation, previous;
    public BillboardConstraints billboard;
    public int interpolationDuration, interpolationDelay;
    public Brightness brightness;

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    private void setTransformation(Transformation transformation) {
        previous = this.transformation;
        this.transformation = transformation;
    }

    private void setBillboardConstraints(BillboardConstraints billboard) {
        this.billboard = billboard;
    }

    private void setInterpolationDuration(int ticks) {
        interpolationDuration = ticks;
    }

    private void setInterpolationDelay(int ticks) {
        interpolationDelay = ticks;
    }

    private void setBrightnessOverride(Brightness brightness) {
        this.brightness = brightness;
    }

    public enum BillboardConstraints {
        /**
         * Only CENTER exists here; Minecraft also has FIXED, VERTICAL and HORIZONTAL.
         */
        CENTER
    }

    public static class TextDisplay extends Display {
        public Component text;
        public int backgroundColor;
        public byte flags;

        public TextDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        private void setText(Component text) {
            this.text = text;
        }

        private void setBackgroundColor(int color) {
            backgroundColor = color;
        }

        private void setFlags(byte flags) {
            this.flags = flags;
        }
    }
}
