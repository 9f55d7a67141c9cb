// Stand-in for JEI's RecipeTypes: the recipe types the mods look up.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiIngredientInfoRecipe;
import net.minecraft.world.item.crafting.SmithingRecipe;

public final class RecipeTypes {
    public static final RecipeType<SmithingRecipe> SMITHING = new RecipeType<>("minecraft", "smithing");
    public static final RecipeType<IJeiIngredientInfoRecipe> INFORMATION = new RecipeType<>("jei", "information");
}
