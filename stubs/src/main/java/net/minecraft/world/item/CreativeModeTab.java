// Stand-in for Minecraft's CreativeModeTab: a titled tab with an icon and the items its generator shows.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Builder builder;

    private CreativeModeTab(Builder builder) { this.builder = builder; }
    public static Builder m_257815_() { return new Builder(); }
    public Component m_40786_() { return builder.title; }
    public ItemStack m_40787_() { return builder.icon.get(); }

    public List<ItemStack> getDisplayItems() {
        // Runs the generator on every call, while Minecraft returns the items kept from the tab's
        // last build, which are empty before any build.
        List<ItemStack> items = new ArrayList<>();
        builder.generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public record ItemDisplayParameters() {
    }

    public interface Output {
        void m_246326_(ItemLike item);
    }
}
