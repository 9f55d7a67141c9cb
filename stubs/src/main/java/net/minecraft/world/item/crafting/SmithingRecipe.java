// Stand-in for Minecraft's SmithingRecipe: a smithing table recipe (template, base, addition) and the vanilla
// ones for the stand-in's templates: armor trims and the netherite upgrade.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record SmithingRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition) {
    public static final List<SmithingRecipe> VANILLA = List.of(
            of("coast_armor_trim_smithing_template_smithing_trim", Items.COAST_ARMOR_TRIM_SMITHING_TEMPLATE),
            of("sentry_armor_trim_smithing_template_smithing_trim", Items.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE),
            of("netherite_chestplate_smithing", Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));

    /**
     * Trim recipes here take only a diamond chestplate and a netherite ingot, unlike vanilla.
     */
    private static SmithingRecipe of(String id, Item template) {
        return new SmithingRecipe(new ResourceLocation("minecraft", id), Ingredient.m_43929_(template),
                Ingredient.m_43929_(Items.DIAMOND_CHESTPLATE), Ingredient.m_43929_(Items.NETHERITE_INGOT));
    }

    public boolean m_266166_(ItemStack stack) {
        return template.test(stack);
    }
}
