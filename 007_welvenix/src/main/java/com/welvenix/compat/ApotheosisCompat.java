/*
 * Bridges to the Apotheosis mod's potion charms through reflection, so this code still runs when
 * that mod is absent or its classes cannot be found. init runs lazily on the first call that needs
 * it. It looks up a charm class under two candidate names, a config field and a charm-enabled data
 * component with matching ItemStack get/set methods, and leaves each one null if lookup fails.
 * Callers then fall back to a registry id check or a plain NBT boolean. tickAsInventoryCharm uses
 * all of this to refresh a charm's first effect on a server player and to wear the charm down.
 */
package com.welvenix.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class ApotheosisCompat {

    private static final String MOD_ID = "apotheosis";
    private static final String CHARM_ENABLED_TAG = "charm_enabled";
    /**
     * Duration thresholds in ticks. An active effect shorter than the threshold is refreshed, and
     * the same value is added to the new effect's duration.
     */
    private static final int DEFAULT_CRITICAL_DURATION = 5;
    private static final int EXTENDED_CRITICAL_DURATION = 210;

    /**
     * Set before any lookup runs, so a failed initialisation is never retried.
     */
    private static boolean initialized;
    private static Method charmHasEffectMethod;
    private static Object charmEnabledComponent;
    private static Method stackGetComponentMethod;
    private static Method stackSetComponentMethod;
    private static Set<ResourceLocation> extendedPotions;
    private static Field charmsInCuriosOnlyField;

    public static boolean isLoaded() {
        return ModList.get().isLoaded(MOD_ID);
    }

    public static boolean isPotionCharm(ItemStack stack) {
        init();

        if (stack.isEmpty()) {
            return false;
        }

        // The reflected hasEffect method is preferred. Any exception it throws falls through to
        // the registry check.
        if (charmHasEffectMethod != null) {
            try {
                return (boolean) charmHasEffectMethod.invoke(null, stack);
            } catch (Throwable ignored) {
                // Fall back to the registry check below.
            }
        }

        // The fallback requires the item id apotheosis:potion_charm and at least one effect stored
        // in the stack's potion data.
        return ForgeRegistries.ITEMS.getKey(stack.getItem()) != null
                && "apotheosis:potion_charm".equals(ForgeRegistries.ITEMS.getKey(stack.getItem()).toString())
                && !PotionUtils.getMobEffects(stack).isEmpty();
    }

    public static void tickAsInventoryCharm(ItemStack stack, Entity entity) {
        if (stack.isEmpty() || entity.level().isClientSide || !isPotionCharm(stack)) {
            return;
        }

        // Nothing happens when the config limits charms to curios slots, when this charm is
        // switched off, or when the entity is not a server player.
        if (charmsInCuriosOnly() || !isCharmEnabled(stack) || !(entity instanceof ServerPlayer player)) {
            return;
        }

        List<MobEffectInstance> effects = PotionUtils.getMobEffects(stack);

        if (effects.isEmpty()) {
            return;
        }

        // Only the first stored effect is ever applied.
        MobEffectInstance contained = effects.get(0);
        MobEffectInstance active = player.getEffect(contained.getEffect());

        // The charm refreshes the effect only when it is missing or below the threshold. Otherwise
        // nothing is applied and the charm takes no wear.
        if (active == null || active.getDuration() < getCriticalDuration(contained.getEffect())) {
            int durationOffset = getCriticalDuration(contained.getEffect());

            if (contained.getEffect() == MobEffects.REGENERATION) {
                // The bonus halves with each amplifier level: 50 at level 0, 25 at level 1, 12 at
                // level 2.
                durationOffset += 50 >> contained.getAmplifier();
            }

            // Example: a stored duration of 3600 that is not in the extended set gives
            // ceil(3600/24) + 5 = 155 ticks. Regeneration at amplifier 0 gives 150 + 5 + 50 = 205
            // ticks. The two false arguments mean the effect is not ambient and shows no
            // particles.
            MobEffectInstance newEffect = new MobEffectInstance(
                    contained.getEffect(),
                    (int) Math.ceil(contained.getDuration() / 24.0) + durationOffset,
                    contained.getAmplifier(),
                    false,
                    false
            );

            player.addEffect(newEffect);
            // Regeneration costs 2 durability per refresh; every other effect costs 1.
            applyCharmWear(stack, entity, player, contained.getEffect() == MobEffects.REGENERATION ? 2 : 1);
        }
    }

    private static void applyCharmWear(ItemStack stack, Entity entity, ServerPlayer player, int amount) {
        try {
            // hurt returns true once the damage breaks the item, and the stack is then reduced by
            // one. Any exception is swallowed.
            if (stack.hurt(amount, player.level().random, player)) {
                stack.shrink(1);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * An empty stack counts as broken. A stack with no max damage never does.
     */
    public static boolean isCharmBroken(ItemStack stack) {
        if (stack.isEmpty()) {
            return true;
        }

        int maxDamage = stack.getMaxDamage();

        if (maxDamage <= 0) {
            return false;
        }

        return stack.getDamageValue() >= maxDamage;
    }

    private static int getCriticalDuration(MobEffect effect) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        // The extended threshold needs both a registered effect id and the reflected set to
        // contain it.
        return id != null && extendedPotions != null && extendedPotions.contains(id)
                ? EXTENDED_CRITICAL_DURATION
                : DEFAULT_CRITICAL_DURATION;
    }

    public static boolean toggleCharm(ItemStack stack, Player player) {
        init();

        if (stack.isEmpty() || !isPotionCharm(stack)) {
            return false;
        }

        // The result is true only when the stack was a charm and its state was flipped.
        setCharmEnabled(stack, !isCharmEnabled(stack));
        return true;
    }

    public static boolean isCharmEnabled(ItemStack stack) {
        init();

        // The component path is used only when all three reflected pieces were found. A
        // non-Boolean result, such as null, falls through to NBT.
        if (charmEnabledComponent != null && stackGetComponentMethod != null && stackSetComponentMethod != null) {
            try {
                Object value = stackGetComponentMethod.invoke(stack, charmEnabledComponent);

                if (value instanceof Boolean bool) {
                    return bool;
                }
            } catch (Throwable ignored) {
                // Fall back to the NBT tag below.
            }
        }

        // getOrCreateTag adds an empty tag to a stack that has none. A missing key reads as false.
        return stack.getOrCreateTag().getBoolean(CHARM_ENABLED_TAG);
    }

    private static void setCharmEnabled(ItemStack stack, boolean enabled) {
        // On success the method returns early, so the NBT tag is left untouched.
        if (charmEnabledComponent != null && stackSetComponentMethod != null) {
            try {
                stackSetComponentMethod.invoke(stack, charmEnabledComponent, enabled);
                return;
            } catch (Throwable ignored) {
                // Fall back to the NBT tag below.
            }
        }

        stack.getOrCreateTag().putBoolean(CHARM_ENABLED_TAG, enabled);
    }

    private static boolean charmsInCuriosOnly() {
        try {
            // A null field or a failed read both count as not limited to curios.
            return charmsInCuriosOnlyField != null && charmsInCuriosOnlyField.getBoolean(null);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static void init() {
        if (initialized) {
            return;
        }

        initialized = true;

        if (!isLoaded()) {
            return;
        }

        try {
            // Two package locations are tried in order.
            Class<?> charmClass = findClass(
                    "dev.shadowsoffire.apotheosis.potion.PotionCharmItem",
                    "dev.shadowsoffire.apotheosis.item.PotionCharmItem"
            );
            charmHasEffectMethod = charmClass.getMethod("hasEffect", ItemStack.class);
            Field extendedField = charmClass.getField("EXTENDED_POTIONS");
            Object extended = extendedField.get(null);

            if (extended instanceof Set<?> set) {
                // This unchecked cast assumes the set holds ResourceLocation values.
                extendedPotions = (Set<ResourceLocation>) set;
            }
        } catch (Throwable ignored) {
            // If any step fails, including finding the field after the method was found, both are
            // reset so a partial result is never used.
            charmHasEffectMethod = null;
            extendedPotions = null;
        }

        try {
            Class<?> potionModuleClass = findClass("dev.shadowsoffire.apotheosis.potion.PotionModule");
            charmsInCuriosOnlyField = potionModuleClass.getField("charmsInCuriosOnly");
        } catch (Throwable ignored) {
            charmsInCuriosOnlyField = null;
        }

        try {
            Class<?> componentsClass = Class.forName("dev.shadowsoffire.apotheosis.Apoth$Components");
            Field enabledField = componentsClass.getField("CHARM_ENABLED");
            charmEnabledComponent = enabledField.get(null);
            // The component's type is taken from the first interface its class implements, or from
            // the class itself if it implements none.
            Class<?> componentTypeClass = charmEnabledComponent.getClass().getInterfaces().length > 0
                    ? charmEnabledComponent.getClass().getInterfaces()[0]
                    : charmEnabledComponent.getClass();

            // All public methods are scanned. If several match, the last one found wins.
            for (Method method : ItemStack.class.getMethods()) {
                if (method.getName().equals("get") && method.getParameterCount() == 1 && method.getParameterTypes()[0].isAssignableFrom(componentTypeClass)) {
                    stackGetComponentMethod = method;
                }

                if (method.getName().equals("set") && method.getParameterCount() == 2 && method.getParameterTypes()[0].isAssignableFrom(componentTypeClass)) {
                    stackSetComponentMethod = method;
                }
            }
        } catch (Throwable ignored) {
            charmEnabledComponent = null;
            stackGetComponentMethod = null;
            stackSetComponentMethod = null;
        }
    }

    /**
     * Returns the first class that loads. Otherwise it rethrows the last failure, or a new
     * exception when no names were passed.
     */
    private static Class<?> findClass(String... names) throws ClassNotFoundException {
        ClassNotFoundException last = null;

        for (String name : names) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                last = e;
            }
        }

        throw last == null ? new ClassNotFoundException() : last;
    }

    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private ApotheosisCompat() {
    }
}
