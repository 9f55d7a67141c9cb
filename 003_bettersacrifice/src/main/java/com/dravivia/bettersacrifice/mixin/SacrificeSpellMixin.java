/*
 * Changes SacrificeSpell in five ways. Before casting, it picks the caster's nearest own summon in
 * view as the target. It recomputes the blast radius from Config, skips damage to entities for
 * which m_7307_(caster) is true, and rewrites the tooltip radius. It also plays a timed blood,
 * lightning and text effect at the target. The radius formula appears in both onCast and
 * getUniqueInfo and must stay identical. A background scheduler only supplies the delays; each
 * effect stage is handed back to the caster's server through execute.
 */
package com.dravivia.bettersacrifice.mixin;

import com.dravivia.bettersacrifice.Config;
import com.mojang.math.Transformation;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.mobs.MagicSummon;
import io.redspace.ironsspellbooks.network.spell.ClientboundSyncTargetingData;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import io.redspace.ironsspellbooks.setup.Messages;
import io.redspace.ironsspellbooks.spells.blood.SacrificeSpell;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Brightness;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SacrificeSpell.class, remap = false)
public class SacrificeSpellMixin {

    /**
     * Single daemon background thread, so it never keeps the game running, only used for delays;
     * all world work is handed back to the server thread via execute.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1, task -> {
        Thread thread = new Thread(task, "BetterSacrifice delays");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Setting a return value at the head skips the original checks. That happens only when an own
     * summon is found; otherwise the original checks run unchanged.
     */
    @Inject(method = "checkPreCastConditions", at = @At("HEAD"), cancellable = true)
    private void betterSacrifice$autoTargetBypass(Level world, int spellLevel, LivingEntity caster, MagicData playerMagicData, CallbackInfoReturnable<Boolean> cir) {
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        double range = 15.0;
        // Search box: the caster's bounding box grown by 15 blocks on every side.
        AABB aabb = caster.m_20191_().m_82400_(range);

        // 视线前方、可见的自己的召唤物
        List<LivingEntity> summons = world.m_6443_(LivingEntity.class, aabb, e -> {
            if (!e.m_6084_() || e == caster) return false;
            if (e instanceof MagicSummon summon) {
                // Summons belonging to anyone else, or to no one, are excluded.
                if (summon.getSummoner() != caster) return false;
                Vec3 to = e.m_20182_().m_82546_(eye).m_82541_();
                // Summons whose direction from the eye scores below 0.5 against the look vector
                // through m_82526_ are excluded; the rest must also pass caster.m_142582_.
                if (look.m_82526_(to) < 0.5) return false;
                return caster.m_142582_(e);
            }
            return false;
        });

        if (!summons.isEmpty()) {
            // With several candidates, the one with the smallest m_20280_ to the caster wins;
            // get() cannot throw because the list was checked to be non-empty.
            LivingEntity target = summons.stream()
               .min(Comparator.comparingDouble(e -> e.m_20280_(caster)))
               .get();
            // Stores the chosen target in the cast data; onCastVisuals later reads it back from
            // here to place the effects.
            playerMagicData.setAdditionalCastData(new TargetEntityCastData(target));
            if (caster instanceof ServerPlayer serverPlayer) {
                // Players also get the targeting sync packet and a green action-bar message naming
                // the target; other casters only have the cast data set.
                Messages.sendToPlayer(new ClientboundSyncTargetingData(target, (SacrificeSpell) (Object) this), serverPlayer);
                Component msg = Component.m_237110_("ui.irons_spellbooks.spell_target_success", 
                                    target.m_5446_().getString(), Component.m_237113_("献祭")
                                ).m_130940_(ChatFormatting.GREEN);
                serverPlayer.f_8906_.m_9829_(new ClientboundSetActionBarTextPacket(msg));
            }
            cir.setReturnValue(true);
        }
    }

    /**
     * Replaces the second float stored in onCast (ordinal 1). Example: spellLevel 7,
     * maxLevelForRadius 5, bonusRadiusPerLevel 1.0 gives min(7, 5) = 5 and 4.5 + 1.0 × 5 = 9.5.
     */
    @ModifyVariable(method = "onCast", at = @At("STORE"), ordinal = 1, remap = false)
    private float betterSacrifice$lockMaxRadius(float original, Level world, int spellLevel) {
        // 等级上限截断
        int effectiveLevel = Math.min(spellLevel, Config.maxLevelForRadius);
        // The 4.5 base and the level cap here must match getUniqueInfo, or the tooltip will show a
        // different radius from the one used in the cast.
        return 4.5f + Config.bonusRadiusPerLevel * effectiveLevel;
    }

    @Redirect(
        method = "onCast",
        at = @At(
            value = "INVOKE",
            target = "Lio/redspace/ironsspellbooks/damage/DamageSources;applyDamage(Lnet/minecraft/world/entity/Entity;FLnet/minecraft/world/damagesource/DamageSource;)Z"
        ),
        remap = false
    )
    private boolean betterSacrifice$preventFriendlyFire(Entity entity, float amount, DamageSource source, Level world, int spellLevel, LivingEntity caster) {
        // Entities for which m_7307_(caster) is true report no damage and are not hurt; all others
        // go through the original DamageSources.applyDamage call.
        if (entity.m_7307_(caster)) {
            return false;
        }
        return DamageSources.applyDamage(entity, amount, source);
    }

    @Inject(method = "getUniqueInfo", at = @At("RETURN"), cancellable = true)
    private void betterSacrifice$syncTooltipRadius(int spellLevel, LivingEntity caster, CallbackInfoReturnable<List<MutableComponent>> cir) {
        List<MutableComponent> originalInfo = cir.getReturnValue();
        
        // 等级上限截断
        int effectiveLevel = Math.min(spellLevel, Config.maxLevelForRadius);
        float radius = 4.5f + Config.bonusRadiusPerLevel * effectiveLevel;
        
        // Keeps only the first line of the original tooltip and replaces the rest with one radius
        // line, so the original list must have at least one entry. A radius of 9.5 is shown
        // through stringTruncation with one decimal place.
        cir.setReturnValue(List.of(originalInfo.get(0),
                Component.m_237110_("ui.irons_spellbooks.radius", Utils.stringTruncation(radius, 1))));
    }

    @Inject(method = "onCast", at = @At("HEAD"))
    private void betterSacrifice$onCastVisuals(Level world, int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData, CallbackInfo ci) {
        // Returns when world.f_46443_ is set or the special effects are turned off in Config.
        if (world.f_46443_ || !Config.enableSpecialEffects) return;
        // Requires a ServerLevel and TargetEntityCastData, which the pre-cast hook stores when it
        // finds a summon.
        if (!(world instanceof ServerLevel serverLevel) || !(playerMagicData.getAdditionalCastData() instanceof TargetEntityCastData targetCastData)) return;
        
        LivingEntity target = targetCastData.getTarget(serverLevel);
        // Returns when the target can no longer be resolved in this level.
        if (target == null) return;

        double centerX = target.m_20185_();
        // The centre is the target's mid-height: Y plus half of m_20206_. These coordinates are
        // copied now, so later stages stay at this spot even if the target moves or is removed.
        double centerY = target.m_20186_() + target.m_20206_() / 2.0;
        double centerZ = target.m_20189_();

        // Three delayed stages follow: blood at 100 ms, lightning and text at 600 ms, then a final
        // burst 1100 ms after the text spawns, about 1.7 s after the cast.
        SCHEDULER.schedule(() -> {
            // Each stage rechecks that the caster still has a server before queuing its work
            // there, so world changes never run on the scheduler thread.
            if (caster.m_20194_() != null) {
                caster.m_20194_().execute(() -> {
                    serverLevel.m_6263_(null, centerX, centerY, centerZ, SoundEvents.f_12563_, SoundSource.PLAYERS, 0.8f, 1.5f);
                    // A hundred particles, each at a random point in an 8-block cube (±4 on every
                    // axis) around the centre. Each one is given the vector back to the centre,
                    // e.g. an offset of +3 on X passes −3.
                    for (int i = 0; i < 100; i++) {
                        double xOffset = centerX + (Math.random() - 0.5) * 8.0;
                        double yOffset = centerY + (Math.random() - 0.5) * 8.0;
                        double zOffset = centerZ + (Math.random() - 0.5) * 8.0;
                        serverLevel.m_8767_(ParticleRegistry.BLOOD_PARTICLE.get(), xOffset, yOffset, zOffset, 0, centerX - xOffset, centerY - yOffset, centerZ - zOffset, 0.25);
                    }
                });
            }
        }, 100, TimeUnit.MILLISECONDS);

        SCHEDULER.schedule(() -> {
            if (caster.m_20194_() != null) {
                caster.m_20194_().execute(() -> {
                    // The lightning may come back null, in which case only the sound plays in this
                    // stage.
                    LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                    if (lightning != null) {
                        lightning.m_6027_(centerX, centerY, centerZ);
                        lightning.m_20874_(true);
                        serverLevel.m_7967_(lightning);
                    }
                    serverLevel.m_6263_(null, centerX, centerY, centerZ, SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0f, 0.7f);

                    // Created from world; a null result or an empty text list skips the whole text
                    // part, including the final burst and sound scheduled inside it.
                    Display.TextDisplay mockeryText = EntityType.f_268607_.m_20615_(world);
                    // Read once, so a reload between the checks below cannot change the list.
                    List<String> mockeryTexts = Config.mockeryTexts;
                    if (mockeryText != null && !mockeryTexts.isEmpty()) {
                        TextDisplayInvoker textInvoker = (TextDisplayInvoker) (Object) mockeryText;
                        DisplayInvoker displayInvoker = (DisplayInvoker) (Object) mockeryText;
                        
                        // 随机选择文案
                        String randomText = mockeryTexts.get(world.f_46441_.m_188503_(mockeryTexts.size()));
                        textInvoker.invokeSetText(Component.m_237113_(randomText).m_130938_(style -> 
                            style.m_178520_(0xBB0000).m_131136_(true)
                        ));
                        textInvoker.invokeSetBackgroundColor(0x00000000);
                        textInvoker.invokeSetFlags((byte) 0x01);

                        // Fixed brightness, so the text is not darkened by the light around the
                        // target.
                        displayInvoker.invokeSetBrightnessOverride(new Brightness(15, 15));
                        mockeryText.m_6034_(centerX, centerY, centerZ);
                        displayInvoker.invokeSetBillboardConstraints(Display.BillboardConstraints.CENTER);
                        
                        // 四个参数：平移、左旋转、缩放、右旋转
                        displayInvoker.invokeSetTransformation(new Transformation(
                            new Vector3f(0f, 0f, 0f),
                            new Quaternionf(0f, 0f, 0f, 1f),
                            new Vector3f(0.01f, 0.01f, 0.01f),
                            new Quaternionf(0f, 0f, 0f, 1f)
                        ));
                        
                        // The tiny 0.01 transform is set before spawning and the 4.5 transform
                        // afterwards, with interpolation duration 2 and delay 0 set in between.
                        // The growth by a factor of 450 is therefore the interpolated change, not
                        // the entity's starting size.
                        world.m_7967_(mockeryText);
                        displayInvoker.invokeSetInterpolationDuration(2);
                        displayInvoker.invokeSetInterpolationDelay(0);
                        
                        // 插值放大到最终尺寸
                        displayInvoker.invokeSetTransformation(new Transformation(
                            new Vector3f(0f, 0f, 0f),
                            new Quaternionf(0f, 0f, 0f, 1f),
                            new Vector3f(4.5f, 4.5f, 4.5f),
                            new Quaternionf(0f, 0f, 0f, 1f)
                        ));

                        // The last stage runs 1100 ms after the text spawns. It plays a sound,
                        // sends 150 blood particles at the centre and calls m_146870_ on the text
                        // display captured from this stage.
                        SCHEDULER.schedule(() -> {
                            if (caster.m_20194_() != null) {
                                caster.m_20194_().execute(() -> {
                                    serverLevel.m_6263_(null, centerX, centerY, centerZ, SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 0.6f);
                                    serverLevel.m_8767_(ParticleRegistry.BLOOD_PARTICLE.get(), centerX, centerY, centerZ, 150, 1.5, 1.0, 1.5, 0.4);
                                    mockeryText.m_146870_();
                                });
                            }
                        }, 1100, TimeUnit.MILLISECONDS);
                    }
                });
            }
        }, 600, TimeUnit.MILLISECONDS);
    }
}
