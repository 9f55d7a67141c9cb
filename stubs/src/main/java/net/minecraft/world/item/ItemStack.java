// Stand-in for Minecraft's ItemStack: an item, a count and an optional NBT tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public boolean isEmpty() {
        return m_41619_();
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public Item getItem() {
        return m_41720_();
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return tag.entries().contains(m_41720_());
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int n) {
        m_41764_(count + n);
    }

    public void m_41774_(int n) {
        m_41769_(-n);
    }

    public void shrink(int n) {
        m_41774_(n);
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(n);
        m_41774_(n);
        return part;
    }

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public int getDamageValue() { return m_41773_(); }
    public int getMaxDamage() { return m_41720_().m_41462_(); }

    /** True when this wear breaks the stack. */
    public boolean hurt(int amount, RandomSource random, @Nullable ServerPlayer player) {
        // The random source and player go unused, so every call adds the full amount, while
        // Minecraft may skip wear for an Unbreaking stack and treats an Unbreakable tag as
        // undamageable.
        if (getMaxDamage() <= 0) return false;
        m_41784_().m_128405_("Damage", m_41773_() + amount);
        return m_41773_() >= getMaxDamage();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag getOrCreateTag() {
        return m_41784_();
    }

    public boolean m_41793_() {
        return tag != null && tag.m_128441_("Enchantments");
    }

    public boolean m_41790_() {
        return m_41720_().m_5812_(this);
    }

    public Rarity m_41791_() {
        return m_41720_().m_41460_(this);
    }

    public Component m_41786_() {
        // Minecraft first shows a custom name from the display tag, but here the item's own name
        // is always used.
        return m_41720_().m_7626_(this);
    }

    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        // Only the name and the item's own lines appear here, while Minecraft also colours the
        // name by rarity and adds enchantment, attribute and advanced lines.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    /** Same item and tag. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    /** Same item, tag and count. */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id").isEmpty() ? "minecraft:air" : in.m_128461_("id")));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
