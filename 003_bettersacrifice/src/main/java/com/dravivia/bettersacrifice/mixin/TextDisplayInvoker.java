/*
 * Mixin invoker interface exposing TextDisplay's setText, setBackgroundColor and setFlags, which
 * SacrificeSpellMixin calls on a cast TextDisplay to style the pop-up text before spawning it.
 */
package com.dravivia.bettersacrifice.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.TextDisplay.class)
public interface TextDisplayInvoker {
    @Invoker("setText")
    void invokeSetText(Component text);

    @Invoker("setBackgroundColor")
    void invokeSetBackgroundColor(int color);

    @Invoker("setFlags")
    void invokeSetFlags(byte flags);
}
