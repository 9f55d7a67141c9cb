/*
 * Hides trim-template items, their smithing recipes and related info pages in JEI according to the
 * client config, and can undo that at runtime. registerRecipes scans the item registry to cache
 * target items and attach an info page to each. onRuntimeAvailable snapshots every item stack,
 * smithing recipe and info recipe, hidden ones included, then calls updateVisibility, which the
 * config debounce also calls. updateVisibility turns the current config into target sets, and
 * applyDiff hides or unhides only the difference from what this class last hid. All of this state
 * is static and shared between those calls.
 */
package com.cysaza.jeitrimhider.jei;

import com.cysaza.jeitrimhider.Config;
import com.cysaza.jeitrimhider.JeiTrimHider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.vanilla.IJeiIngredientInfoRecipe;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JeiPlugin
public class JeiHiderPlugin implements IModPlugin {
    public static final ResourceLocation UID = new ResourceLocation(JeiTrimHider.MODID, "jei_plugin");
    private static final Logger LOGGER = LoggerFactory.getLogger("JeiTrimHider-Plugin");

    /**
     * Set by onRuntimeAvailable; until it is set, updateVisibility returns without doing anything.
     */
    private static IJeiRuntime storedRuntime = null;

    /**
     * Filled by registerRecipes and never pruned by updateVisibility, so a cached item stays a
     * target even after its customTrims rule is removed.
     */
    private static final Set<Item> STARTUP_CACHED_TARGETS = new HashSet<>();

    /**
     * These are the full lists taken from the runtime, and both target selection and the diffs
     * work from them. An item or recipe missing from them can never be hidden or restored by this
     * class.
     */
    private static final List<ItemStack> SNAPSHOT_ITEMS = new ArrayList<>();
    private static final List<SmithingRecipe> SNAPSHOT_RECIPES = new ArrayList<>();
    private static final List<IJeiIngredientInfoRecipe> SNAPSHOT_INFO = new ArrayList<>();

    /**
     * Records what this class had hidden as of the last successful applyDiff; every diff is
     * computed against these sets.
     */
    private static final Set<Item> HIDDEN_ITEMS = new HashSet<>();
    private static final Set<SmithingRecipe> HIDDEN_RECIPES = new HashSet<>();
    private static final Set<IJeiIngredientInfoRecipe> HIDDEN_INFOS = new HashSet<>();

    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        List<ItemStack> templates = new ArrayList<>();
        Set<ResourceLocation> whitelistIds = parseConfigList(Config.WHITELIST.get());
        List<? extends String> customConfig = Config.CUSTOM_TRIMS.get();

        // Clearing first means a repeated registration does not keep targets from an earlier scan.
        STARTUP_CACHED_TARGETS.clear();

        for (var entry : ForgeRegistries.ITEMS.getEntries()) {
            ResourceLocation id = entry.getKey().m_135782_();
            // Whitelisted ids are skipped before any test, so they get neither a cache entry nor
            // an info page.
            if (whitelistIds.contains(id)) continue;

            Item item = entry.getValue();
            ItemStack stack = new ItemStack(item);

            boolean isOriginal = stack.m_204117_(ItemTags.f_265940_);
            boolean isCustom = isTargetMatch(id, customConfig);

            if (isOriginal || isCustom) {
                templates.add(stack);
                STARTUP_CACHED_TARGETS.add(item);
            }
        }

        // The cache has already been cleared, so when there are no targets it stays empty and no
        // info pages are registered.
        if (templates.isEmpty()) return;

        // A single Component, built from three translation keys separated by blank lines, is
        // shared by every template's info page.
        Component infoText = Component.m_237119_()
                .m_7220_(Component.m_237115_("jei.jei_trim_hider.info.title"))
                .m_130946_("\n\n")
                .m_7220_(Component.m_237115_("jei.jei_trim_hider.info.description"))
                .m_130946_("\n\n")
                .m_7220_(Component.m_237115_("jei.jei_trim_hider.info.usage"));

        for (ItemStack template : templates) {
            // Registering one info recipe per template is what lets updateVisibility later hide
            // them one by one.
            registration.addIngredientInfo(List.of(template), VanillaTypes.ITEM_STACK, infoText);
        }
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        storedRuntime = runtime;

        // The hidden sets are reset because a new runtime starts from JEI's own state. Keeping old
        // entries would make applyDiff skip items it wrongly believes are already hidden.
        SNAPSHOT_ITEMS.clear();
        SNAPSHOT_RECIPES.clear();
        SNAPSHOT_INFO.clear();
        HIDDEN_ITEMS.clear();
        HIDDEN_RECIPES.clear();
        HIDDEN_INFOS.clear();

        SNAPSHOT_ITEMS.addAll(runtime.getIngredientManager().getAllIngredients(VanillaTypes.ITEM_STACK));
        // includeHidden() keeps recipes that are already hidden in the snapshot, so they can still
        // be matched and unhidden later.
        SNAPSHOT_RECIPES.addAll(runtime.getRecipeManager().createRecipeLookup(RecipeTypes.SMITHING)
                .includeHidden().get().toList());
        SNAPSHOT_INFO.addAll(runtime.getRecipeManager().createRecipeLookup(RecipeTypes.INFORMATION)
                .includeHidden().get().toList());

        updateVisibility();
    }

    /**
     * synchronized guards the shared static sets if calls overlap. Config is read fresh on every
     * call, so the result reflects the latest loaded values.
     */
    public static synchronized void updateVisibility() {
        if (storedRuntime == null) return;

        IIngredientManager ingredientManager = storedRuntime.getIngredientManager();
        IRecipeManager recipeManager = storedRuntime.getRecipeManager();

        boolean hideItems = Config.HIDE_TEMPLATE_ITEMS.get();
        boolean hideRecipes = Config.HIDE_TRIM_RECIPES.get();
        Set<ResourceLocation> whitelistIds = parseConfigList(Config.WHITELIST.get());
        List<? extends String> customConfig = Config.CUSTOM_TRIMS.get();

        // Items found at registration time stay targets unless whitelisted.
        Set<Item> activeTargets = new HashSet<>();
        for (var entry : ForgeRegistries.ITEMS.getEntries()) {
            ResourceLocation id = entry.getKey().m_135782_();
            if (whitelistIds.contains(id)) continue;

            Item item = entry.getValue();
            ItemStack stack = new ItemStack(item);

            // An item is a target if it was cached at registration, if it passes the
            // stack.m_204117_ test against ItemTags.f_265940_, or if it matches a customTrims
            // rule.
            if (STARTUP_CACHED_TARGETS.contains(item) ||
                    stack.m_204117_(ItemTags.f_265940_) ||
                    isTargetMatch(id, customConfig)) {
                activeTargets.add(item);
            }
        }

        Set<Item> targetHiddenItems = new HashSet<>();
        Set<SmithingRecipe> targetHiddenRecipes = new HashSet<>();
        Set<IJeiIngredientInfoRecipe> targetHiddenInfos = new HashSet<>();

        // Items are compared by Item, not by stack, so every snapshot stack of a target item is
        // hidden together.
        if (hideItems) {
            for (ItemStack stack : SNAPSHOT_ITEMS) {
                Item item = stack.m_41720_();
                if (activeTargets.contains(item)) targetHiddenItems.add(item);
            }
        }

        if (hideRecipes) {
            // Each recipe is tested against a fresh stack of each target in turn until
            // recipe.m_266166_ returns true, so the cost grows as the number of recipes times the
            // number of targets.
            for (SmithingRecipe recipe : SNAPSHOT_RECIPES) {
                boolean isTargetRecipe = false;
                for (Item targetItem : activeTargets) {
                    if (recipe.m_266166_(new ItemStack(targetItem))) {
                        isTargetRecipe = true;
                        break;
                    }
                }
                if (isTargetRecipe) targetHiddenRecipes.add(recipe);
            }
        }

        // Info entries are keyed by their first ingredient. An entry with no item stack there gets
        // ItemStack.f_41583_ from getFirstItemIngredient, and the entry is skipped when m_41619_
        // returns true.
        for (IJeiIngredientInfoRecipe info : SNAPSHOT_INFO) {
            ItemStack subject = getFirstItemIngredient(info);
            if (subject.m_41619_()) continue;

            Item item = subject.m_41720_();
            // A target's info page is hidden only while hideTrimRecipes is false; when it is true,
            // the page stays visible. hideTemplateItems plays no part in this choice.
            if (activeTargets.contains(item) && !hideRecipes) {
                targetHiddenInfos.add(info);
            }
        }

        applyDiff(ingredientManager, recipeManager, targetHiddenItems, targetHiddenRecipes, targetHiddenInfos);
    }

    /**
     * For each kind, hides snapshot entries that are wanted hidden but not yet hidden, and unhides
     * those hidden now but no longer wanted. For example, with HIDDEN_ITEMS {A, B} and target {B,
     * C}, C is removed, A is added back and B is left alone. Empty lists are never sent to JEI.
     */
    private static void applyDiff(IIngredientManager ingredientManager,
                                  IRecipeManager recipeManager,
                                  Set<Item> targetHiddenItems,
                                  Set<SmithingRecipe> targetHiddenRecipes,
                                  Set<IJeiIngredientInfoRecipe> targetHiddenInfos) {

        List<ItemStack> applyHideItems = new ArrayList<>();
        List<ItemStack> applyUnhideItems = new ArrayList<>();

        for (ItemStack stack : SNAPSHOT_ITEMS) {
            Item item = stack.m_41720_();
            boolean currentlyHidden = HIDDEN_ITEMS.contains(item);
            boolean shouldHide = targetHiddenItems.contains(item);

            if (shouldHide && !currentlyHidden) applyHideItems.add(stack);
            if (!shouldHide && currentlyHidden) applyUnhideItems.add(stack);
        }

        List<SmithingRecipe> applyHideRecipes = new ArrayList<>();
        List<SmithingRecipe> applyUnhideRecipes = new ArrayList<>();
        for (SmithingRecipe recipe : SNAPSHOT_RECIPES) {
            boolean currentlyHidden = HIDDEN_RECIPES.contains(recipe);
            boolean shouldHide = targetHiddenRecipes.contains(recipe);

            if (shouldHide && !currentlyHidden) applyHideRecipes.add(recipe);
            if (!shouldHide && currentlyHidden) applyUnhideRecipes.add(recipe);
        }

        List<IJeiIngredientInfoRecipe> applyHideInfos = new ArrayList<>();
        List<IJeiIngredientInfoRecipe> applyUnhideInfos = new ArrayList<>();
        for (IJeiIngredientInfoRecipe info : SNAPSHOT_INFO) {
            boolean currentlyHidden = HIDDEN_INFOS.contains(info);
            boolean shouldHide = targetHiddenInfos.contains(info);

            if (shouldHide && !currentlyHidden) applyHideInfos.add(info);
            if (!shouldHide && currentlyHidden) applyUnhideInfos.add(info);
        }

        try {
            if (!applyHideItems.isEmpty()) ingredientManager.removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, applyHideItems);
            if (!applyUnhideItems.isEmpty()) ingredientManager.addIngredientsAtRuntime(VanillaTypes.ITEM_STACK, applyUnhideItems);

            if (!applyHideRecipes.isEmpty()) recipeManager.hideRecipes(RecipeTypes.SMITHING, applyHideRecipes);
            if (!applyUnhideRecipes.isEmpty()) recipeManager.unhideRecipes(RecipeTypes.SMITHING, applyUnhideRecipes);

            if (!applyHideInfos.isEmpty()) recipeManager.hideRecipes(RecipeTypes.INFORMATION, applyHideInfos);
            if (!applyUnhideInfos.isEmpty()) recipeManager.unhideRecipes(RecipeTypes.INFORMATION, applyUnhideInfos);

            // The hidden sets are replaced only after every JEI call succeeds. If one throws, the
            // sets keep their old contents and the next call recomputes the diff from there,
            // though calls made before the failure may already have taken effect.
            HIDDEN_ITEMS.clear(); HIDDEN_ITEMS.addAll(targetHiddenItems);
            HIDDEN_RECIPES.clear(); HIDDEN_RECIPES.addAll(targetHiddenRecipes);
            HIDDEN_INFOS.clear(); HIDDEN_INFOS.addAll(targetHiddenInfos);

            LOGGER.debug("[JEI Trim Hider] Diff applied: Items[H:{}/U:{}], Recipes[H:{}/U:{}], Info[H:{}/U:{}]",
                    applyHideItems.size(), applyUnhideItems.size(),
                    applyHideRecipes.size(), applyUnhideRecipes.size(),
                    applyHideInfos.size(), applyUnhideInfos.size());

        } catch (Exception e) {
            LOGGER.error("Fatal error applying JEI diff: ", e);
        }
    }

    /**
     * A rule with a colon must equal the full id, and a rule without one must equal the namespace.
     * For examplemod:gold_trim, the rules "examplemod" and "examplemod:gold_trim" match but
     * "examplemod:gold" does not. Comparison is exact and case-sensitive, and an empty list
     * matches nothing.
     */
    private static boolean isTargetMatch(ResourceLocation id, List<? extends String> configList) {
        String namespace = id.m_135827_();
        String fullString = id.toString();

        for (String rule : configList) {
            if (rule.contains(":")) {
                if (rule.equals(fullString)) return true;
            } else {
                if (rule.equals(namespace)) return true;
            }
        }
        return false;
    }

    private static Set<ResourceLocation> parseConfigList(List<? extends String> configList) {
        Set<ResourceLocation> set = new HashSet<>();
        for (String s : configList) {
            // Entries for which m_135820_ returns null are dropped without a log message, so a
            // malformed whitelist entry simply has no effect.
            ResourceLocation rl = ResourceLocation.m_135820_(s);
            if (rl != null) set.add(rl);
        }
        return set;
    }

    /**
     * Only the first ingredient is checked, so an info page that lists several items is classified
     * by its first one alone.
     */
    private static ItemStack getFirstItemIngredient(IJeiIngredientInfoRecipe info) {
        List<ITypedIngredient<?>> ingredients = info.getIngredients();
        if (ingredients.isEmpty()) return ItemStack.f_41583_;
        ITypedIngredient<?> first = ingredients.get(0);
        if (first.getType() == VanillaTypes.ITEM_STACK) {
            return (ItemStack) first.getIngredient();
        }
        return ItemStack.f_41583_;
    }
}
