// Stand-in for JEI (mod "jei"): creates the @JeiPlugin classes, lets them register at start-up and, on each world
// join, hands them a runtime of every registered item and the smithing and information recipes, each hideable.
package mezz.jei;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IRecipeLookup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiIngredientInfoRecipe;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("jei")
public class Jei implements IJeiRuntime, IIngredientManager, IRecipeManager, IRecipeRegistration {
    private static Jei instance;
    private final List<IModPlugin> plugins = new ArrayList<>();
    private final List<IJeiIngredientInfoRecipe> infos = new ArrayList<>();
    private final List<ItemStack> items = new ArrayList<>();
    private final Set<Object> hidden = new HashSet<>();
    private final List<Object> sent = new ArrayList<>();
    private Map<RecipeType<?>, List<?>> recipes = Map.of();

    public Jei() {
        instance = this;
    }

    public static Jei get() {
        return instance;
    }

    public List<IModPlugin> plugins() {
        return plugins;
    }

    /** Every ingredient and recipe plugins removed, added, hid or showed, in order (a run may clear it). */
    public List<Object> sent() {
        return sent;
    }

    /** JEI's start-up: creates each plugin class and lets it register its recipes. */
    public void start(List<String> pluginClasses) {
        for (String name : pluginClasses) {
            try {
                // Plugins come from the given class names, while JEI itself finds them by the
                // @JeiPlugin annotation.
                plugins.add((IModPlugin) Class.forName(name, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create JEI plugin " + name, e);
            }
        }
        for (IModPlugin plugin : plugins) plugin.registerRecipes(this);
    }

    /** A world was joined: a fresh runtime with nothing hidden, handed to every plugin. */
    public void joinWorld() {
        items.clear();
        hidden.clear();
        for (var item : ForgeRegistries.ITEMS) if (item != Items.f_41852_) items.add(new ItemStack(item));
        // Only smithing and information recipes exist here, so lookups of any other type give an
        // empty stream, while JEI holds the recipes of every registered category.
        recipes = Map.of(RecipeTypes.SMITHING, SmithingRecipe.VANILLA, RecipeTypes.INFORMATION, List.copyOf(infos));
        for (IModPlugin plugin : plugins) plugin.onRuntimeAvailable(this);
    }

    @Override
    public <T> void addIngredientInfo(List<T> ingredients, IIngredientType<T> type, Component... description) {
        infos.add(new Info(ingredients.stream().<ITypedIngredient<?>>map(i -> new Typed<>(type, i)).toList(), List.of(description)));
    }

    @Override
    public IIngredientManager getIngredientManager() {
        return this;
    }

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V> Collection<V> getAllIngredients(IIngredientType<V> type) {
        // The type argument is ignored and every listed item stack is returned, whatever type is
        // asked for, while JEI returns only ingredients of that type.
        return (Collection<V>) List.copyOf(items);
    }

    @Override
    public <V> void addIngredientsAtRuntime(IIngredientType<V> type, Collection<V> added) {
        sent.addAll(added);
        for (V v : added) if (items.stream().noneMatch(s -> ItemStack.m_150942_(s, (ItemStack) v))) items.add((ItemStack) v);
    }

    @Override
    public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> removed) {
        sent.addAll(removed);
        items.removeIf(s -> removed.stream().anyMatch(v -> ItemStack.m_150942_(s, (ItemStack) v)));
    }

    @Override
    public <R> IRecipeLookup<R> createRecipeLookup(RecipeType<R> type) {
        return lookup(type, false);
    }

    @SuppressWarnings("unchecked")
    private <R> IRecipeLookup<R> lookup(RecipeType<R> type, boolean includeHidden) {
        return new IRecipeLookup<>() {
            @Override
            public IRecipeLookup<R> includeHidden() {
                return lookup(type, true);
            }

            @Override
            public Stream<R> get() {
                return recipes.getOrDefault(type, List.of()).stream().map(r -> (R) r).filter(r -> includeHidden || !hidden.contains(r));
            }
        };
    }

    @Override
    public <T> void hideRecipes(RecipeType<T> type, Collection<T> recipes) {
        sent.addAll(recipes);
        hidden.addAll(recipes);
    }

    @Override
    public <T> void unhideRecipes(RecipeType<T> type, Collection<T> recipes) {
        sent.addAll(recipes);
        hidden.removeAll(recipes);
    }

    private record Typed<T>(IIngredientType<T> getType, T getIngredient) implements ITypedIngredient<T> {
    }

    private record Info(List<ITypedIngredient<?>> getIngredients, List<Component> getDescription) implements IJeiIngredientInfoRecipe {
    }
}
