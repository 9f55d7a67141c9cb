/*
 * Hooks the moonstone AllEvent class so that each player-caused hurt reaching its fermentation
 * method is recorded in AttackCooldownCache, along with whether the fermentation cooldown was free
 * at that moment. Kills made by a player wearing the curse mark the victim as dead in the same
 * cache. The tick handler in AttackCooldownCache turns these records into a cooldown change.
 */
package com.calvaria.endlessslashcurse.mixin;

import com.moonstone.moonstonemod.event.AllEvent;
import com.calvaria.endlessslashcurse.event.AttackCooldownCache;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.theillusivec4.curios.api.CuriosApi;

@Mixin(value = AllEvent.class, remap = false)
public class FermentationMixin {
    private static final ResourceLocation ENDLESS_SLASH_CURSE =
            new ResourceLocation("endless_slash_curse", "endless_slash_curse");
    private static final ResourceLocation FERMENTATION =
            new ResourceLocation("moonstone", "fermentation");

    // 记录伤害事件
    @Inject(method = "fermentation", at = @At("HEAD"))
    private void onFermentationStart(LivingHurtEvent event, CallbackInfo ci) {
        if (event.getSource().m_7639_() instanceof Player player) {
            Item fermentationItem = ForgeRegistries.ITEMS.getValue(FERMENTATION);
            boolean isOnCooldown = fermentationItem != null &&
                    player.m_36335_().m_41519_(fermentationItem);
            // This is false when the item is missing or the cooldown is already active, so such a
            // hit never counts as an alive target at tick end.
            boolean shouldAddCooldown = !isOnCooldown && fermentationItem != null;

            // 记录伤害事件
            AttackCooldownCache.record(
                    player,
                    event.getEntity().m_19879_(),
                    shouldAddCooldown
            );
        }
    }

    // 标记死亡目标
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            Item curseItem = ForgeRegistries.ITEMS.getValue(ENDLESS_SLASH_CURSE);
            // If the curse item is missing, no death is ever marked.
            if (curseItem == null) return;

            boolean hasCurse = CuriosApi.getCuriosInventory(player)
                    .map(inv -> inv.isEquipped(curseItem))
                    .orElse(false);

            if (!hasCurse) return;

            // 标记死亡
            AttackCooldownCache.markDead(
                    player,
                    event.getEntity().m_19879_()
            );
        }
    }
}
