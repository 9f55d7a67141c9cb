/*
 * Rewrites the attribute modifiers of the item stacks that the Aquamirae set builder returns for
 * common and rare pouches, following the matching AdjustConfig rules. Both injections run when the
 * builder method returns and edit each stack in the returned list in place. applyConfig runs its
 * steps in a fixed order: remove, modify, replace, then add. As a result, an attribute removed
 * earlier can't be modified or replaced later, and added entries are never touched by the other
 * steps. detectSlot picks the slot for each new modifier.
 */
package com.midatec.mixin;

import com.midatec.AdjustConfig;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.obscuria.aquamirae.Aquamirae$SetBuilder", remap = false)
public abstract class SetBuilderMixin {

    @Inject(method = "common", at = @At("RETURN"))
    private static void midaTec$processCommon(CallbackInfoReturnable<List<ItemStack>> cir) {
        midaTec$applyConfig(cir.getReturnValue(), AdjustConfig.getCommon());
    }

    @Inject(method = "rare", at = @At("RETURN"))
    private static void midaTec$processRare(CallbackInfoReturnable<List<ItemStack>> cir) {
        midaTec$applyConfig(cir.getReturnValue(), AdjustConfig.getRare());
    }

    @Unique
    private static void midaTec$applyConfig(List<ItemStack> items, AdjustConfig.RarityConfig config) {
        for (ItemStack stack : items) {
            // A stack without a tag gets a fresh CompoundTag, which is handed back to the stack at
            // the end.
            CompoundTag tag = stack.m_41783_();
            if (tag == null) tag = new CompoundTag();

            // Without an existing list, processing starts empty, so only add entries take effect.
            ListTag modifiers = tag.m_128425_("AttributeModifiers", Tag.TAG_LIST)
                    ? tag.m_128437_("AttributeModifiers", Tag.TAG_COMPOUND)
                    : new ListTag();

            // 1. 移除指定属性
            if (!config.removeAttributes.isEmpty()) {
                // Keeps every modifier whose AttributeName is not listed. For example, with
                // [obscure_api:penetration], a list of an armor entry and a penetration entry
                // becomes just the armor entry.
                ListTag filtered = new ListTag();
                for (int i = 0; i < modifiers.size(); i++) {
                    CompoundTag mod = modifiers.m_128728_(i);
                    if (!config.removeAttributes.contains(mod.m_128461_("AttributeName"))) {
                        filtered.add(mod);
                    }
                }
                modifiers = filtered;
            }

            // 2. 修改已有属性数值
            for (AdjustConfig.AttributeEntry entry : config.modifyAttributes) {
                for (int i = 0; i < modifiers.size(); i++) {
                    CompoundTag mod = modifiers.m_128728_(i);
                    if (entry.attribute.equals(mod.m_128461_("AttributeName"))) {
                        mod.m_128347_("Amount", entry.amount);
                        mod.m_128405_("Operation", entry.operation);
                    }
                }
            }

            // 3. 替换属性 (移除 from，添加 to)
            for (AdjustConfig.ReplaceEntry entry : config.replaceAttributes) {
                // Every modifier named from is dropped, but only one to entry is added. If nothing
                // matched, the list stays as it was and nothing is added.
                boolean found = false;
                ListTag filtered = new ListTag();
                for (int i = 0; i < modifiers.size(); i++) {
                    CompoundTag mod = modifiers.m_128728_(i);
                    if (entry.from.equals(mod.m_128461_("AttributeName"))) {
                        found = true;
                    } else {
                        filtered.add(mod);
                    }
                }
                if (found) {
                    modifiers = filtered;
                    // detectSlot reads the stack's current tag, not this edited list, so the slot
                    // comes from the first modifier as it stood before these steps.
                    String slot = midaTec$detectSlot(stack, entry.slot);
                    if (slot != null) {
                        CompoundTag mod = new CompoundTag();
                        mod.m_128359_("AttributeName", entry.to);
                        // The colon is flattened; for example, obscure_api:critical_hit gives the
                        // Name aquamirae_adjust:obscure_api_critical_hit.
                        mod.m_128359_("Name", "aquamirae_adjust:" + entry.to.replace(":", "_"));
                        mod.m_128347_("Amount", entry.amount);
                        mod.m_128405_("Operation", entry.operation);
                        mod.m_128359_("Slot", slot);
                        // The UUID is name-based on attribute and slot, so the same pair gets the
                        // same UUID on every run. Its bits are split into four ints from high to
                        // low; for example, most-significant bits 0x0123456789ABCDEF give
                        // 0x01234567 and then 0x89ABCDEF.
                        UUID uuid = UUID.nameUUIDFromBytes((entry.to + "_" + slot).getBytes());
                        mod.m_128385_("UUID", new int[]{
                                (int) (uuid.getMostSignificantBits() >> 32),
                                (int) uuid.getMostSignificantBits(),
                                (int) (uuid.getLeastSignificantBits() >> 32),
                                (int) uuid.getLeastSignificantBits()
                        });
                        modifiers.add(mod);
                    }
                }
            }

            // 4. 添加新属性
            for (AdjustConfig.AttributeEntry entry : config.addAttributes) {
                // Entries are added regardless of what already exists; two add rules with the same
                // attribute and slot produce identical UUIDs.
                String slot = midaTec$detectSlot(stack, entry.slot);
                if (slot == null) continue;
                CompoundTag mod = new CompoundTag();
                mod.m_128359_("AttributeName", entry.attribute);
                mod.m_128359_("Name", "aquamirae_adjust:" + entry.attribute.replace(":", "_"));
                mod.m_128347_("Amount", entry.amount);
                mod.m_128405_("Operation", entry.operation);
                mod.m_128359_("Slot", slot);
                UUID uuid = UUID.nameUUIDFromBytes((entry.attribute + "_" + slot).getBytes());
                mod.m_128385_("UUID", new int[]{
                        (int) (uuid.getMostSignificantBits() >> 32),
                        (int) uuid.getMostSignificantBits(),
                        (int) (uuid.getLeastSignificantBits() >> 32),
                        (int) uuid.getLeastSignificantBits()
                });
                modifiers.add(mod);
            }

            // The list is written back even when no rule applied, so a stack that had no list and
            // meets no add rules ends up with an empty AttributeModifiers list.
            tag.m_128365_("AttributeModifiers", modifiers);
            stack.m_41751_(tag);
        }
    }

    @Unique
    private static String midaTec$detectSlot(ItemStack stack, String configSlot) {
        if (configSlot != null && !configSlot.equals("any")) {
            return configSlot;
        }
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("AttributeModifiers", Tag.TAG_LIST)) {
            ListTag mods = tag.m_128437_("AttributeModifiers", Tag.TAG_COMPOUND);
            if (!mods.isEmpty()) {
                return mods.m_128728_(0).m_128461_("Slot");
            }
        }
        return "mainhand";
    }
}
