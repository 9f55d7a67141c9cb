/*
 * Short-circuits Forge's creation of a mod file's resource pack. Both injections run at the head
 * of their target. When ResourcePackWorkaround.shouldFix accepts the mod file, they return the
 * pack built by createFixedPack, so the original body is skipped. For any other file they return
 * without touching the callback, and Forge builds the pack as usual. Target names are used as
 * written, without remapping.
 */
package com.midatec.mixin;

import com.midatec.resource.ResourcePackWorkaround;
import com.mojang.datafixers.util.Pair;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.resource.PathPackResources;
import net.minecraftforge.resource.ResourcePackLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ResourcePackLoader.class, remap = false, priority = 2000)
public abstract class ResourcePackLoaderMixin {

    /**
     * require = 0 lets loading go on if this lambda target is absent; the returned pair keeps the
     * incoming file info as its first element.
     */
    @Inject(method = "lambda$loadResourcePacks$5", at = @At("HEAD"), cancellable = true, require = 0)
    private static void midaTec$fixPackPairFactory(
            IModFileInfo modFileInfo,
            CallbackInfoReturnable<Pair<IModFileInfo, PathPackResources>> cir) {
        if (!ResourcePackWorkaround.shouldFix(modFileInfo)) {
            return;
        }

        cir.setReturnValue(Pair.of(modFileInfo, ResourcePackWorkaround.createFixedPack(modFileInfo)));
    }

    @Inject(method = "createPackForMod", at = @At("HEAD"), cancellable = true, require = 0)
    private static void midaTec$fixDirectPackFactory(
            IModFileInfo modFileInfo,
            CallbackInfoReturnable<PathPackResources> cir) {
        if (!ResourcePackWorkaround.shouldFix(modFileInfo)) {
            return;
        }

        cir.setReturnValue(ResourcePackWorkaround.createFixedPack(modFileInfo));
    }
}
