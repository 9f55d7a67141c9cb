// Stand-in for JEI's IRecipeManager: looks up recipes and hides or shows them.
package mezz.jei.api.recipe;

import java.util.Collection;

public interface IRecipeManager {
    <R> IRecipeLookup<R> createRecipeLookup(RecipeType<R> recipeType);

    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);

    <T> void unhideRecipes(RecipeType<T> recipeType, Collection<T> recipes);
}
