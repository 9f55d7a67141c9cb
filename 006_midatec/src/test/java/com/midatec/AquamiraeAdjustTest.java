/*
 * Checks the Aquamirae adjust config end to end. The game is booted once with no config file, so
 * the mod writes its template. Each test then writes JSON, reloads it with AdjustConfig.load and
 * reads the attribute modifier lists on the common and rare loot that SetBuilder returns. Modifier
 * lists are read in order straight from each stack's "AttributeModifiers" tag, so the assertions
 * also fix the order that the rules leave behind. Every test ends by writing back the template
 * text captured at boot, so no rule set leaks into the next test.
 */
package com.midatec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midatec.resource.ResourcePackWorkaround;
import com.obscuria.aquamirae.Aquamirae.SetBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.resource.PathPackResources;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Game;

class AquamiraeAdjustTest {
    private static final String DAMAGE = "minecraft:generic.attack_damage", PEN = "obscure_api:penetration",
            ARMOR = "minecraft:generic.armor", TOUGH = "minecraft:generic.armor_toughness", CRIT = "obscure_api:critical_hit";
    /**
     * Shared by every test: the static block deletes it and reads it back, config writes it, and
     * restore rewrites it.
     */
    private static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("aquamirae_adjust.json");
    private static final Game GAME;
    private static final String FIRST_START;

    static {
        try {
            Files.deleteIfExists(CONFIG); // left by an earlier run: the boot below is a first start
            GAME = Game.boot();
            // Read after the boot, so it holds the template the mod wrote on its first start;
            // restore and the first test both depend on this text.
            FIRST_START = Files.readString(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the file and loads it as the mod does at construction (a restart). */
    private static void config(String json) throws IOException {
        Files.writeString(CONFIG, json);
        AdjustConfig.load();
    }

    @AfterEach
    void restore() throws IOException {
        // Rewriting the template also reloads it, so the next test starts from the template rules,
        // which remove penetration.
        config(FIRST_START);
    }

    private static List<CompoundTag> modifiers(ItemStack stack) {
        // Type 10 asks for compound entries; each entry carries AttributeName, Name, Amount,
        // Operation, Slot and UUID, as the assertions below read them.
        ListTag list = stack.m_41783_().m_128437_("AttributeModifiers", 10);
        return IntStream.range(0, list.size()).mapToObj(list::m_128728_).toList();
    }

    private static List<String> attributes(ItemStack stack) {
        return modifiers(stack).stream().map(m -> m.m_128461_("AttributeName")).toList();
    }

    private static CompoundTag modifier(ItemStack stack, String attribute) {
        // Only the first modifier for the attribute is returned, and orElseThrow fails the test
        // when the attribute is absent.
        return modifiers(stack).stream().filter(m -> m.m_128461_("AttributeName").equals(attribute)).findFirst().orElseThrow();
    }

    @Test
    void firstStartWritesTheTemplateAFileWithRulesIsAppliedABrokenFileFallsBack() throws IOException {
        // The template holds usage notes and an empty replaceAttributes array.
        assertTrue(FIRST_START.contains("\"_comment_usage\"") && FIRST_START.contains("\"replaceAttributes\": []"));
        assertEquals(List.of(DAMAGE), attributes(SetBuilder.common().get(0)), "the template removes penetration, as the defaults do");
        config("{\"rare\": {\"removeAttributes\": [\"" + DAMAGE + "\"]}}");
        assertEquals(List.of(PEN), attributes(SetBuilder.rare().get(0)));
        assertEquals(List.of(DAMAGE, PEN), attributes(SetBuilder.common().get(0)), "a missing section has no rules");
        // Four broken inputs: truncated JSON, an array root, a removeAttributes entry that is an
        // object, and an addAttributes entry that is a bare string. Each makes both rarities fall
        // back to the default rules, so both show only damage.
        for (String broken : List.of("{\"common\": [", "[]", "{\"common\": {\"removeAttributes\": [{}]}}",
                "{\"rare\": {\"addAttributes\": [\"" + ARMOR + "\"]}}")) {
            config(broken);
            assertEquals(List.of(DAMAGE), attributes(SetBuilder.common().get(0)), broken);
            assertEquals(List.of(DAMAGE), attributes(SetBuilder.rare().get(0)), broken);
        }
    }

    @Test
    void pouchLootIsEditedByItsRaritysRules() throws IOException {
        // Common removes penetration, sets armor to 5 with operation 1 and adds crit; rare adds
        // armor (operation 2, head) and crit. Added modifiers are appended after the ones the item
        // already has.
        config("""
                {"common": {"removeAttributes": ["%s"],
                            "modifyAttributes": [{"attribute": "%s", "amount": 5, "operation": 1}],
                            "addAttributes": [{"attribute": "%s", "amount": 0.1}]},
                 "rare": {"addAttributes": [{"attribute": "%s", "amount": 2, "operation": 2, "slot": "head"},
                                          {"attribute": "%s", "amount": 0.1}]}}
                """.formatted(PEN, ARMOR, CRIT, ARMOR, CRIT));
        List<ItemStack> common = SetBuilder.common();
        assertEquals(List.of(DAMAGE, CRIT), attributes(common.get(0)));
        assertEquals(List.of(ARMOR, TOUGH, CRIT), attributes(common.get(1)));
        CompoundTag armor = modifier(common.get(1), ARMOR);
        assertEquals(5.0, armor.m_128459_("Amount"));
        assertEquals(1, armor.m_128451_("Operation"));
        assertEquals(1.0, modifier(common.get(1), TOUGH).m_128459_("Amount"));
        // An added modifier with no slot takes the slot of the stack's first modifier: mainhand
        // from the damage modifier on item 0, head from the armor modifier on item 1.
        assertEquals("mainhand", modifier(common.get(0), CRIT).m_128461_("Slot"), "any: the first modifier's slot");
        assertEquals("head", modifier(common.get(1), CRIT).m_128461_("Slot"));
        List<ItemStack> rare = SetBuilder.rare();
        assertEquals(List.of(DAMAGE, PEN, ARMOR, CRIT), attributes(rare.get(0)));
        assertEquals(List.of(ARMOR, CRIT), attributes(rare.get(1)), "a stack with no tag gains the added modifiers");
        assertEquals("mainhand", modifier(rare.get(1), CRIT).m_128461_("Slot"), "any, with no modifier to look at");
        CompoundTag added = modifier(rare.get(1), ARMOR);
        // The added name is the mod id plus the attribute id, with its colon turned into an
        // underscore.
        assertEquals("aquamirae_adjust:minecraft_generic.armor", added.m_128461_("Name"));
        assertEquals(2.0, added.m_128459_("Amount"));
        assertEquals(2, added.m_128451_("Operation"));
        assertEquals("head", added.m_128461_("Slot"));
        int[] id = added.m_128465_("UUID");
        // The UUID is stored as four ints, most significant first. Joining them back needs the
        // mask on the low ints, or a negative int would sign-extend over the high half. The
        // expected value is the name-based UUID of "minecraft:generic.armor_head".
        assertEquals(UUID.nameUUIDFromBytes((ARMOR + "_head").getBytes()),
                new UUID((long) id[0] << 32 | id[1] & 0xFFFFFFFFL, (long) id[2] << 32 | id[3] & 0xFFFFFFFFL));
        // Rare item 0 gets the same armor-at-head rule, so its UUID equals the one on item 1.
        assertArrayEquals(id, modifier(rare.get(0), ARMOR).m_128465_("UUID"), "same attribute and slot, same UUID");
    }

    @Test
    void replaceNeedsItsFromRemovesEveryFromAndTakesTheSlotOfTheFirstOriginalModifier() throws IOException {
        // Rule order matters here. Damage is removed first, then penetration becomes crit and
        // toughness becomes a chest armor modifier. The armor rule then replaces both the head
        // armor and that new chest armor with one damage modifier.
        config("""
                {"common": {"removeAttributes": ["%s"],
                            "replaceAttributes": [{"from": "%s", "to": "%s", "amount": 0.3},
                                                  {"from": "%s", "to": "%s", "amount": 4, "slot": "chest"},
                                                  {"from": "%s", "to": "%s", "amount": 1}]}}
                """.formatted(DAMAGE, PEN, CRIT, TOUGH, ARMOR, ARMOR, DAMAGE));
        List<ItemStack> common = SetBuilder.common();
        // Item 0 had damage and penetration; damage is removed, so only the penetration rule
        // fires.
        assertEquals(List.of(CRIT), attributes(common.get(0)), "only penetration was there to replace");
        CompoundTag crit = modifier(common.get(0), CRIT);
        assertEquals("aquamirae_adjust:obscure_api_critical_hit", crit.m_128461_("Name"));
        assertEquals(0.3, crit.m_128459_("Amount"));
        assertEquals("mainhand", crit.m_128461_("Slot"), "from the removed damage modifier");
        assertEquals(List.of(DAMAGE), attributes(common.get(1)), "both armor modifiers (head, chest) replaced");
        assertEquals("head", modifier(common.get(1), DAMAGE).m_128461_("Slot"));
        List<ItemStack> rare = SetBuilder.rare();
        assertEquals(List.of(DAMAGE, PEN), attributes(rare.get(0)), "common rules leave rare loot alone");
        // Rare item 1 has no tag in the loot; after editing it carries an empty modifier list.
        assertEquals(List.of(), attributes(rare.get(1)), "no rule: a stack with no tag gains an empty list");
    }

    @Test
    void theModsPackReadsThroughItsModFileOtherModsGetThePlainPack() throws IOException {
        // This is the mod's root as the loader records it; the pack registered under that root is
        // the one checked.
        Path root = GAME.loader().mods().get("aquamirae_adjust").root();
        PathPackResources own = GAME.loader().packs().get(root);
        assertEquals(ResourcePackWorkaround.class, own.getClass().getEnclosingClass());
        // The pack's root resource must match the bytes of mods.toml read directly from the mod's
        // root.
        assertArrayEquals(Files.readAllBytes(root.resolve("META-INF/mods.toml")), own.getRootResource("META-INF", "mods.toml"));
        // The Aquamirae mod's pack keeps the plain PathPackResources class.
        assertEquals(PathPackResources.class, GAME.loader().packs().get(GAME.loader().mods().get("aquamirae").root()).getClass());
    }
}
