// Stand-in for Minecraft's PotionUtils: the custom potion effects kept in an item's NBT.
package net.minecraft.world.item.alchemy;

import java.util.*;

import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Reads only the custom effect list, with duration and amplifier, and not a base potion's effects;
 * writing replaces that list, even with no effects, where vanilla appends to it and skips empty
 * input.
 */
public class PotionUtils {
    public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
        List<MobEffectInstance> effects = new ArrayList<>();
        if (stack.m_41783_() == null) return effects;
        for (Tag t : stack.m_41783_().m_128437_("CustomPotionEffects", Tag.TAG_COMPOUND)) {
            CompoundTag e = (CompoundTag) t;
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(e.m_128461_("forge:id")));
            if (effect != null) effects.add(new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128451_("Amplifier")));
        }
        return effects;
    }

    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
        ListTag list = new ListTag();
        for (MobEffectInstance effect : effects) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("forge:id", ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_()).toString());
            e.m_128405_("Duration", effect.getDuration());
            e.m_128405_("Amplifier", effect.getAmplifier());
            list.add(e);
        }
        stack.m_41784_().m_128365_("CustomPotionEffects", list);
        return stack;
    }
}
