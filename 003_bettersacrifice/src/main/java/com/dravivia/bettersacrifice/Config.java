/*
 * Builds a Forge config spec with five entries and copies their values into public static fields
 * each time a ModConfigEvent arrives on the mod bus. SacrificeSpellMixin reads those fields rather
 * than the spec values. Until the first event fires they hold Java defaults: false, zero, and an
 * empty text list. Every define call appends to BUILDER, so an entry added to the spec must be
 * defined before SPEC is built.
 */
package com.dravivia.bettersacrifice;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "bettersacrifice", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * One builder shared by all definitions below; SPEC freezes whatever has been defined on it by
     * the time it is built.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // 开关特效
    private static final ForgeConfigSpec.BooleanValue ENABLE_SPECIAL_EFFECTS = BUILDER
            .comment("是否开启针对 Zarbo 的特殊献祭特效")
            .define("enableSpecialEffects", true);

    // 可随意添加文案的列表
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOCKERY_TEXTS_LIST = BUILDER
            .comment("献祭时随机显示的文案列表。你可以添加任意数量的文案。")
            .defineList("mockeryTexts", List.of(
                    "zarbo你妈炸了",
                    "献祭完成，Zarbo直呼内行",
                    "在这个半径里，没人能逃掉"
            ), obj -> obj instanceof String);

    // 爆炸比例
    private static final ForgeConfigSpec.DoubleValue EXPLOSION_SCALE = BUILDER
            .comment("献祭时的视觉爆炸比例")
            .defineInRange("explosionScale", 1.5, 0.0, 10.0);

    // 等级加成倍率
    private static final ForgeConfigSpec.DoubleValue BONUS_RADIUS_PER_LEVEL = BUILDER
            .comment("献祭法术每提升一级，额外增加的爆炸半径 (单位: 格)")
            .defineInRange("bonusRadiusPerLevel", 1.0, 0.0, 10.0);

    // 限制半径成长的最高等级
    private static final ForgeConfigSpec.IntValue MAX_LEVEL_FOR_RADIUS = BUILDER
            .comment("献祭法术半径收益的最高等级上限（超过此等级将不再增加半径）")
            .defineInRange("maxLevelForRadius", 5, 1, 100);

    /**
     * Built after all five defines, so it holds exactly those entries in that order.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Mirrors of the spec values, rewritten together by onLoad; callers read these and never touch
     * the spec directly.
     */
    public static boolean enableSpecialEffects;
    /**
     * Volatile so the server thread sees the new list that onLoad assigns whole. It starts empty
     * and is only replaced, never set to null.
     */
    public static volatile List<String> mockeryTexts = new ArrayList<>();
    public static double explosionScale;
    /**
     * Kept as float because the radius formula in SacrificeSpellMixin adds it to a float base; the
     * spec limits it to 0.0–10.0.
     */
    public static float bonusRadiusPerLevel;
    /**
     * The spec limits this to 1–100, so the level cap in the radius formula is at least 1.
     */
    public static int maxLevelForRadius;

    /**
     * Runs for every ModConfigEvent on the mod bus, both first load and reload, so edited values
     * take effect without a restart.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        enableSpecialEffects = ENABLE_SPECIAL_EFFECTS.get();

        // Filled aside and swapped in whole, so a reload replaces the texts and a cast on the
        // server thread never reads a half-filled list.
        List<String> texts = new ArrayList<>();
        List<? extends String> rawList = MOCKERY_TEXTS_LIST.get();
        for (String s : rawList) {
            // Blank or whitespace-only entries are dropped, e.g. ["a", "  "] becomes ["a"]; if
            // every entry is blank the list ends up empty and the cast effect skips its text
            // stage.
            if (s != null && !s.trim().isEmpty()) {
                texts.add(s);
            }
        }
        mockeryTexts = texts;

        explosionScale = EXPLOSION_SCALE.get();
        // Narrowed from double, e.g. 1.0 becomes 1.0f.
        bonusRadiusPerLevel = BONUS_RADIUS_PER_LEVEL.get().floatValue();
        maxLevelForRadius = MAX_LEVEL_FOR_RADIUS.get();
    }
}
