// Stand-in for JEI's RecipeType: a typed recipe category id.
package mezz.jei.api.recipe;

public record RecipeType<T>(String namespace, String path) {
}
