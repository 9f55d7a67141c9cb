/*
 * Mixin invoker interface exposing Display's transformation, billboard, interpolation and
 * brightness setters, so SacrificeSpellMixin can cast a TextDisplay to it and set those before and
 * after spawning.
 */
package com.dravivia.bettersacrifice.mixin;

import com.mojang.math.Transformation;

import net.minecraft.util.Brightness;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.class)
public interface DisplayInvoker {
    @Invoker("setTransformation")
    void invokeSetTransformation(Transformation transformation);

    @Invoker("setBillboardConstraints")
    void invokeSetBillboardConstraints(Display.BillboardConstraints constraints);

    @Invoker("setInterpolationDuration")
    void invokeSetInterpolationDuration(int duration);

    @Invoker("setInterpolationDelay")
    void invokeSetInterpolationDelay(int delay);

    @Invoker("setBrightnessOverride")
    void invokeSetBrightnessOverride(Brightness brightness);
}
