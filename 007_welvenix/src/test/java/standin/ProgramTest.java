/*
 * Runs the launcher's main with stdout captured, then checks the text it printed. It checks that
 * fourteen mods were loaded, that the welvenix item, menu and five-packet channel were registered,
 * that the JEI plugin was called, that the config files were registered and the resource-pack
 * workaround ran, and that each named class received mixins.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 0.1: the start command's launcher with all seven mods (and the stand-in mods) on the class path. */
class ProgramTest {
    @Test
    void startLoadsEverythingAndPrintsIt() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 on both ends keep the captured bytes decodable as printed.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launcher.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        // Echoes the captured text so the launch log stays visible in the test output.
        out.print(text);
        for (String mod : List.of("endless_slash_curse", "jei_trim_hider", "bettersacrifice", "better_beacon",
                "malum_trinkets", "aquamirae_adjust", "welvenix", "moonstone", "malum", "irons_spellbooks", "jei",
                "aquamirae", "apotheosis", "solcarrot")) {
            // The newline, two-space indent and " (" match only a mod-list line, not the id
            // appearing elsewhere in the output.
            assertTrue(text.contains("\n  " + mod + " ("), "mod " + mod + " loaded");
        }
        for (String line : List.of("Mods loaded: 14", "item welvenix:goose_talisman_bag", "menu welvenix:goose_talisman_bag",
                "Channel welvenix:main protocol 3: [HotbarSwitchPacket, HotbarSwitchSyncPacket, CuriosFilterPacket, ShortStatusMessagePacket, OpenTalismanBagPacket]",
                "JEI plugins called: [jei_trim_hider:jei_plugin]", "Config: config/moonstone-server.toml",
                "Config: config/jei_trim_hider/jei_trim_hider-client.toml", "Config: config/aquamirae_adjust.json",
                "Config: config/bettersacrifice-common.toml", "ResourcePackWorkaround$1, reads META-INF/mods.toml")) {
            assertTrue(text.contains(line), line);
        }
        for (String woven : List.of("AllEvent", "SacrificeSpell", "world.entity.LivingEntity", "Display$TextDisplay",
                "Aquamirae$SetBuilder", "ResourcePackLoader", "CuriosScreenV2", "CuriosContainerV2")) {
            // (?s) lets .* span lines, while [^\n]* keeps the target on the same line as "Mixins
            // applied to: [". Pattern.quote makes the $ in nested class names literal.
            assertTrue(text.matches("(?s).*Mixins applied to: \\[[^\\n]*" + java.util.regex.Pattern.quote(woven) + ".*"), "mixin into " + woven);
        }
    }
}
