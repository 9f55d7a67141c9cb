/*
 * Reads the per-pouch attribute rules from aquamirae_adjust.json in the Forge config directory,
 * and writes a documented default file first when none exists. load parses the "common" and "rare"
 * objects into two RarityConfig holders kept in static fields, which getCommon and getRare hand to
 * the item-processing mixin. Each holder keeps four lists: names to remove, entries to modify,
 * entries to add and from/to replacements. Any failure while reading or parsing leaves both
 * holders at a fallback that only removes obscure_api:penetration.
 */
package com.midatec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AdjustConfig {
    private static final Logger LOGGER = LogManager.getLogger("MidaTec");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Both start empty and are swapped for new objects on every load, so a reference taken before
     * load keeps pointing at the old, empty holder.
     */
    private static RarityConfig commonConfig = new RarityConfig();
    private static RarityConfig rareConfig = new RarityConfig();

    public static RarityConfig getCommon() { return commonConfig; }
    public static RarityConfig getRare() { return rareConfig; }

    public static void load() {
        Path configPath = FMLPaths.CONFIGDIR.get().resolve("aquamirae_adjust.json");

        // Only a missing file is regenerated; an existing file is never overwritten, even when it
        // fails to parse.
        if (!Files.exists(configPath)) {
            generateDefault(configPath);
        }

        // Any exception here lands in the catch below, so one bad entry discards the whole file.
        // That includes a Gson parse error, a root or section that is not an object, or a required
        // field missing from an entry.
        try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            commonConfig = parseRarity(root.getAsJsonObject("common"));
            rareConfig = parseRarity(root.getAsJsonObject("rare"));
            LOGGER.info("[MidaTec] Config loaded successfully");
        } catch (Exception e) {
            LOGGER.error("[MidaTec] Failed to load config, using defaults", e);
            // The fallback matches the shipped default: both rarities drop the penetration
            // modifier and nothing else changes.
            commonConfig = new RarityConfig();
            rareConfig = new RarityConfig();
            // 默认配置：移除两种宝藏袋的穿透属性
            commonConfig.removeAttributes.add("obscure_api:penetration");
            rareConfig.removeAttributes.add("obscure_api:penetration");
        }
    }

    /**
     * A null section or a missing key leaves the matching list empty, which turns that step into a
     * no-op for the pouch. Elements are appended in file order and duplicates are kept.
     */
    private static RarityConfig parseRarity(JsonObject obj) {
        RarityConfig config = new RarityConfig();
        if (obj == null) return config;

        // 移除属性列表
        if (obj.has("removeAttributes")) {
            JsonArray arr = obj.getAsJsonArray("removeAttributes");
            for (JsonElement e : arr) {
                config.removeAttributes.add(e.getAsString());
            }
        }

        // 修改属性列表
        if (obj.has("modifyAttributes")) {
            JsonArray arr = obj.getAsJsonArray("modifyAttributes");
            for (JsonElement e : arr) {
                config.modifyAttributes.add(parseAttrEntry(e.getAsJsonObject()));
            }
        }

        // 添加属性列表
        if (obj.has("addAttributes")) {
            JsonArray arr = obj.getAsJsonArray("addAttributes");
            for (JsonElement e : arr) {
                config.addAttributes.add(parseAttrEntry(e.getAsJsonObject()));
            }
        }

        // 替换属性列表
        if (obj.has("replaceAttributes")) {
            JsonArray arr = obj.getAsJsonArray("replaceAttributes");
            for (JsonElement e : arr) {
                config.replaceAttributes.add(parseReplaceEntry(e.getAsJsonObject()));
            }
        }

        return config;
    }

    /**
     * attribute and amount are required: when either is absent, get returns null and the call on
     * it throws, which fails the whole load. operation defaults to 0, and slot defaults to "any",
     * which the mixin later resolves to a concrete slot.
     */
    private static AttributeEntry parseAttrEntry(JsonObject obj) {
        AttributeEntry entry = new AttributeEntry();
        entry.attribute = obj.get("attribute").getAsString();
        entry.amount = obj.get("amount").getAsDouble();
        entry.operation = obj.has("operation") ? obj.get("operation").getAsInt() : 0;
        entry.slot = obj.has("slot") ? obj.get("slot").getAsString() : "any";
        return entry;
    }

    /**
     * Uses the same defaults as parseAttrEntry; from, to and amount are all required.
     */
    private static ReplaceEntry parseReplaceEntry(JsonObject obj) {
        ReplaceEntry entry = new ReplaceEntry();
        entry.from = obj.get("from").getAsString();
        entry.to = obj.get("to").getAsString();
        entry.amount = obj.get("amount").getAsDouble();
        entry.operation = obj.has("operation") ? obj.get("operation").getAsInt() : 0;
        entry.slot = obj.has("slot") ? obj.get("slot").getAsString() : "any";
        return entry;
    }

    /**
     * The text is written verbatim. parseRarity reads only the four list keys of each section, so
     * the "_comment" keys are ignored. The usage notes give operation 0 as addition, 1 as multiply
     * base and 2 as multiply total.
     */
    private static void generateDefault(Path path) {
        String content = """
                {
                  "_comment": "Aquamirae Adjust - 宝藏袋装备属性配置文件",
                  "_comment_usage": [
                    "removeAttributes: 要移除的属性名列表",
                    "modifyAttributes: 要修改的属性 (匹配已有属性并覆盖数值)",
                    "addAttributes: 要追加的新属性",
                    "replaceAttributes: 替换属性 (只对拥有 from 属性的装备生效，移除 from 并添加 to)",
                    "",
                    "attribute: 属性ID, 如 minecraft:generic.armor, obscure_api:penetration, obscure_api:critical_hit",
                    "amount: 数值",
                    "operation: 运算方式 (0=加法, 1=乘基础值, 2=乘总值)",
                    "slot: 生效槽位 (any=所有槽位, head/chest/legs/feet=指定槽位)"
                  ],

                  "common": {
                    "_comment": "普通宝藏袋 (Pirate Pouch) 的装备属性配置",
                    "removeAttributes": ["obscure_api:penetration"],
                    "modifyAttributes": [],
                    "addAttributes": [],
                    "replaceAttributes": []
                  },

                  "rare": {
                    "_comment": "稀有宝藏袋 (Treasure Pouch) 的装备属性配置",
                    "removeAttributes": ["obscure_api:penetration"],
                    "modifyAttributes": [],
                    "addAttributes": [],
                    "replaceAttributes": []
                  }
                }
                """;
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, content, StandardCharsets.UTF_8);
            LOGGER.info("[MidaTec] Default config generated at {}", path);
        } catch (IOException e) {
            // The failure is only logged; the read in load then throws on the missing file and the
            // fallback holders are used.
            LOGGER.error("[MidaTec] Failed to generate default config", e);
        }
    }

    // ========== 数据类 ==========

    public static class RarityConfig {
        /**
         * These lists are final and are filled in place by parseRarity; callers receive them as
         * mutable lists.
         */
        public final List<String> removeAttributes = new ArrayList<>();
        public final List<AttributeEntry> modifyAttributes = new ArrayList<>();
        public final List<AttributeEntry> addAttributes = new ArrayList<>();
        public final List<ReplaceEntry> replaceAttributes = new ArrayList<>();
    }

    public static class AttributeEntry {
        public String attribute;
        public double amount;
        public int operation;
        public String slot;
    }

    public static class ReplaceEntry {
        public String from;
        public String to;
        public double amount;
        public int operation;
        public String slot;
    }
}
