/*
 * Stores up to 27 charm stacks in the bag stack's own NBT under a list tag and opens the shared
 * charm menu on the server. Reads go through getCharm and getCharms, and writes go through
 * setCharms, which always lays out all 27 positions and then calls updateModelData so the model
 * value follows the contents. The menu file calls these same static methods to load the bag when
 * it opens and save it on each change. Each tick, m_6883_ ticks the stored charms and saves them
 * back. If the holder has the menu open, it also pushes the new copies into it.
 */
package com.welvenix.item;

import com.welvenix.compat.ApotheosisCompat;
import com.welvenix.init.ModItems;
import com.welvenix.menu.GooseFoodBagMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps no per-instance state; all contents live in the stack's NBT.
 */
public class GooseTalismanBagItem extends Item {

    private static final String CHARMS_TAG = "Charms";
    private static final String CUSTOM_MODEL_DATA_TAG = "CustomModelData";
    /**
     * Model value written while the bag holds at least one charm; the key is removed when it holds
     * none.
     */
    private static final int FILLED_MODEL_DATA = 1;

    public GooseTalismanBagItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Only the server branch opens a screen, and a bag menu already open returns early, so a
        // second use does not stack menus.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (player.f_36096_ instanceof GooseFoodBagMenu) {
                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            }
            // 40 is the offhand slot of the player inventory
            int slot = hand == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : 40;
            // The slot written here is read back by the menu's buffer constructor on the client
            // side.
            NetworkHooks.openScreen(serverPlayer, createMenuProvider(stack), buf -> buf.m_130130_(slot));
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        // Runs before the server check, so the model value is also brought in line on the side
        // where f_46443_ is true.
        updateModelData(stack);

        if (!level.f_46443_ && hasCharms(stack)) {
            List<ItemStack> charms = getCharms(stack);
            boolean changed = false;

            // Stored charms tick as if they were in the holder's inventory; broken ones are emptied
            for (ItemStack charm : charms) {
                if (charm.m_41619_())
                    continue;

                // The damage before and after the tick decides whether this charm needs saving;
                // one that is unchanged and not broken is skipped.
                int before = charm.m_41773_();
                ApotheosisCompat.tickAsInventoryCharm(charm, entity);

                if (!charm.m_41619_() && charm.m_41773_() == before && !ApotheosisCompat.isCharmBroken(charm))
                    continue;

                if (ApotheosisCompat.isCharmBroken(charm))
                    charm.m_41764_(0);

                changed = true;
            }

            if (changed) {
                // Writes only when something changed, sparing an NBT rewrite on quiet ticks.
                setCharms(stack, charms);
                if (entity instanceof Player player && player.f_36096_ instanceof GooseFoodBagMenu menu)
                    menu.reloadCharms(stack, charms);
            }
        }
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        if (!slotChanged && oldStack.m_150930_(ModItems.GOOSE_TALISMAN_BAG.get()) && newStack.m_150930_(ModItems.GOOSE_TALISMAN_BAG.get()))
            return false;
        return super.shouldCauseReequipAnimation(oldStack, newStack, slotChanged);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Counts only non-empty positions. For example, 3 charms with 2 enabled give "3" of 27 and
        // "2" of 3.
        List<ItemStack> charms = getCharms(stack);
        int charmCount = 0;
        int enabledCount = 0;
        for (ItemStack charm : charms) {
            if (charm.m_41619_())
                continue;
            charmCount++;
            if (ApotheosisCompat.isCharmEnabled(charm))
                enabledCount++;
        }

        tooltip.add(Component.m_237110_("item.welvenix.goose_talisman_bag.tooltip.charms",
                charmCount,
                GooseFoodBagMenu.BAG_SLOTS).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("item.welvenix.goose_talisman_bag.tooltip.enabled", enabledCount, charmCount)
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.welvenix.goose_talisman_bag.tooltip.open")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    private MenuProvider createMenuProvider(ItemStack stack) {
        // The menu's title is the stack's m_41786_ value.
        return new SimpleMenuProvider(
                (containerId, inventory, player) -> new GooseFoodBagMenu(containerId, inventory, findBagSlot(inventory, stack)),
                stack.m_41786_()
        );
    }

    private static int findBagSlot(Inventory inventory, ItemStack stack) {
        // Matches by reference, not by contents, so an identical second bag in another slot is not
        // picked.
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            if (inventory.m_8020_(slot) == stack)
                return slot;
        }

        // Falls back to the same field used for the main hand when the exact stack is not found.
        return inventory.f_35977_;
    }

    public static ItemStack getCharm(ItemStack bag, int slot) {
        // Out-of-range positions, a stack with no tag, and positions past the stored list all read
        // as empty.
        if (slot < 0 || slot >= GooseFoodBagMenu.BAG_SLOTS)
            return ItemStack.f_41583_;

        CompoundTag tag = bag.m_41783_();
        if (tag == null)
            return ItemStack.f_41583_;

        // A tag of the wrong type reads as an empty list here, so every position comes back empty.
        ListTag list = tag.m_128437_(CHARMS_TAG, Tag.TAG_COMPOUND);
        if (slot >= list.size())
            return ItemStack.f_41583_;

        return ItemStack.m_41712_(list.m_128728_(slot));
    }

    public static List<ItemStack> getCharms(ItemStack bag) {
        List<ItemStack> charms = new ArrayList<>();
        // Always returns exactly 27 entries, padding with empties; reloadCharms relies on that
        // size.
        for (int slot = 0; slot < GooseFoodBagMenu.BAG_SLOTS; slot++) {
            charms.add(getCharm(bag, slot));
        }
        return charms;
    }

    public static void setCharms(ItemStack bag, Container container) {
        if (bag.m_41619_())
            return;

        List<ItemStack> charms = new ArrayList<>();
        for (int slot = 0; slot < GooseFoodBagMenu.BAG_SLOTS; slot++) {
            // Copies each stack so that the saved NBT and the live container do not share objects.
            charms.add(container.m_8020_(slot).m_41777_());
        }
        setCharms(bag, charms);
    }

    public static void setCharms(ItemStack bag, List<ItemStack> charms) {
        if (bag.m_41619_())
            return;

        ListTag list = new ListTag();
        boolean hasAny = false;

        for (int slot = 0; slot < GooseFoodBagMenu.BAG_SLOTS; slot++) {
            // Shorter lists are padded. For example, a 5-entry list writes positions 5 to 26 as
            // empty compounds, so indices stay aligned.
            ItemStack charm = slot < charms.size() ? charms.get(slot).m_41777_() : ItemStack.f_41583_;
            if (!charm.m_41619_())
                hasAny = true;
            list.add(charm.m_41739_(new CompoundTag()));
        }

        // An all-empty bag has its list key removed rather than storing 27 empty entries, so
        // hasCharms and the tag stay consistent.
        if (hasAny) {
            bag.m_41784_().m_128365_(CHARMS_TAG, list);
        } else if (bag.m_41782_()) {
            bag.m_41783_().m_128473_(CHARMS_TAG);
        }

        updateModelData(bag);
    }

    private static void updateModelData(ItemStack stack) {
        if (!hasCharms(stack)) {
            if (stack.m_41782_())
                stack.m_41783_().m_128473_(CUSTOM_MODEL_DATA_TAG);
            return;
        }

        // Writes the value only if it differs, which avoids touching the tag on every tick.
        if (stack.m_41784_().m_128451_(CUSTOM_MODEL_DATA_TAG) != FILLED_MODEL_DATA)
            stack.m_41784_().m_128405_(CUSTOM_MODEL_DATA_TAG, FILLED_MODEL_DATA);
    }

    private static boolean hasCharms(ItemStack bag) {
        CompoundTag tag = bag.m_41783_();
        // Checks for a list first, so a key of another type counts as no charms.
        if (tag == null || !tag.m_128425_(CHARMS_TAG, Tag.TAG_LIST))
            return false;

        ListTag list = tag.m_128437_(CHARMS_TAG, Tag.TAG_COMPOUND);
        for (Tag entry : list) {
            if (!ItemStack.m_41712_((CompoundTag) entry).m_41619_())
                return true;
        }

        return false;
    }
}
