/*
 * Builds the mod's client config spec. Two booleans under "general" switch item hiding and recipe
 * hiding, and two string lists under "overrides" hold the whitelist and the custom trim targets.
 * The comment text for each entry is chosen once, from the JVM default locale, between an English
 * set and a Chinese set. All values are defined inside one static block and sealed into SPEC at
 * its end; the JEI plugin reads them through get() each time it syncs.
 */
package com.cysaza.jeitrimhider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    /**
     * Computed once at class load; for example, a default locale of zh_CN or zh_TW gives language
     * "zh" and selects the Chinese comments. It must stay declared above the static block, because
     * static initializers run in text order and localize reads this value there.
     */
    private static final boolean IS_ZH = Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT).contains("zh");

    private static String[] localize(String[] eng, String[] zh) {
        return IS_ZH ? zh : eng;
    }

    /**
     * The static block pushes sections onto this shared builder; it only needs to stay in use
     * until build() is called at the end of that block.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue HIDE_TEMPLATE_ITEMS;
    public static final ForgeConfigSpec.BooleanValue HIDE_TRIM_RECIPES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_TRIMS;

    static {
        // Each push must be paired with a pop, or later keys land in the wrong TOML section.
        BUILDER.push("general");
        HIDE_TEMPLATE_ITEMS = BUILDER
                .comment(localize(
                        new String[]{"Hide Smithing Trim items in JEI Item Panel.", "Default: true"},
                        new String[]{"是否在 JEI 物品面板中隐藏锻造纹饰模板。", "默认: true"}
                ))
                .define("hideTemplateItems", true);

        HIDE_TRIM_RECIPES = BUILDER
                .comment(localize(
                        new String[]{"Hide Smithing Trim recipes in JEI Usage View.", "Default: true"},
                        new String[]{"是否在 JEI 用途界面中隐藏锻造纹饰配方。", "默认: true"}
                ))
                .define("hideTrimRecipes", true);
        BUILDER.pop();

        BUILDER.push("overrides");
        // The validator only checks that each element is a String. Whether it is a valid id is
        // decided later by the plugin's parseConfigList, which silently drops entries it cannot
        // parse.
        WHITELIST = BUILDER
                .comment(localize(
                        new String[]{"Note: If the following lists are modified in-game, JEI item panel and smithing recipes will update immediately,", "      but Info pages require re-entering the world to take effect.", " ", "=== Whitelist ===", "Items in this list will be exempt from hiding logic.", "Used to keep specific trim templates visible.", "Format: [\"modid:item_name\"]"},
                        new String[]{"注意：如果在游戏运行期间修改以下列表，JEI 搜索栏和锻造配方会立即刷新和隐藏，", "      但是 Info 说明信息页必须重新进入存档（或重新连接服务器）才会生效。", " ", "=== 白名单 ===", "此列表中的物品将被豁免，不执行隐藏逻辑。", "用于单独保留某几个纹饰模板的配方显示。", "填写格式: [\"modid:item_name\"]"}
                ))
                .defineListAllowEmpty("whitelist", new ArrayList<>(), obj -> obj instanceof String);

        // The plugin's isTargetMatch compares entries that contain a colon against full item ids,
        // and entries without one against the namespace only.
        CUSTOM_TRIMS = BUILDER
                .comment(localize(
                        new String[]{"=== Custom Trims ===", "By default, this mod automatically identifies trims via the minecraft:trim_templates tag.", "For mods without standard tags, you can expand the scope here.", "Supported formats:", "1. Exact match: [\"modid:item_name\"], apply to specific items.", "2. Range match: [\"modid\"], ALL items under this mod will be treated as trims.", "   Use range match ONLY if you are sure the mod only adds trims."},
                        new String[]{"=== 自定义纹饰目标 ===", "本模组默认通过物品标签 minecraft:trim_templates 自动识别纹饰。", "对于未添加规范标签的第三方模组，你可以将目标填入此处扩大筛选范围。", "支持两种填写格式：", "1. 精确匹配：填写 [\"modid:item_name\"]，只针对特定物品执行隐藏并添加说明。", "2. 范围匹配：仅填写 [\"modid\"]，此时该模组下的【所有物品】（包括无关的方块、矿物等）", "   都会被判定为纹饰模板。除非确认该模组只添加了纹饰，否则请谨慎使用。"}
                ))
                .defineListAllowEmpty("customTrims", new ArrayList<>(), obj -> obj instanceof String);
        BUILDER.pop();

        // This must run after every define call; a value defined after build would not be part of
        // SPEC.
        SPEC = BUILDER.build();
    }
}
