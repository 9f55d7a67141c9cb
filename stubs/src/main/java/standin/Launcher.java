// Part of the stand-in host (the job of Forge's launcher): boots every mod on the class path, joins one player,
// runs some ticks, prints what was loaded and exits.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.obscuria.aquamirae.Aquamirae;

import mezz.jei.Jei;

import net.minecraft.world.item.ItemStack;
import org.spongepowered.asm.mixin.MixinEnvironment;

import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistry;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        Game game = Game.boot();
        game.join();
        // Runs a fixed 40 ticks, each the server's then the client's, and main then returns, where
        // the game's own launcher keeps running until the player quits.
        game.tick(40);
        System.out.println("Mods loaded: " + game.loader().mods().size());
        for (Loader.ModInfo mod : game.loader().mods().values()) {
            System.out.println("  " + mod.modId() + " (" + mod.mainClass() + ")");
            for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
                registry.getEntries().stream().map(e -> e.getKey().m_135782_()).filter(id -> id.m_135827_().equals(mod.modId()))
                        .forEach(id -> System.out.println("    " + registry.getRegistryName().m_135815_() + " " + id));
            }
        }
        for (List<ItemStack> pouch : List.of(Aquamirae.SetBuilder.common(), Aquamirae.SetBuilder.rare())) {
            System.out.println("Aquamirae pouch: " + pouch.stream().map(s -> s + " " + s.m_41783_()).toList());
        }
        System.out.println("JEI plugins called: " + Jei.get().plugins().stream().map(p -> p.getPluginUid()).toList());
        for (SimpleChannel channel : NetworkRegistry.channels()) {
            System.out.println("Channel " + channel.name() + " protocol " + channel.version() + ": "
                    + channel.messages().stream().map(Class::getSimpleName).toList());
        }
        // Mixin's audit loads every target not loaded yet (as the game would when it uses them), so all mixins show.
        MixinEnvironment.getCurrentEnvironment().audit();
        System.out.println("Mixin configs: " + Agent.mixinConfigs());
        System.out.println("Mixins applied to: " + Agent.transformedClasses());
        game.loader().packs().forEach((root, pack) -> System.out.println("Resource pack " + root.getFileName() + ": "
                + pack.getClass().getName() + (pack.getRootResource("META-INF", "mods.toml") == null ? "" : ", reads META-INF/mods.toml")));
        Path config = Game.gameDir().resolve("config");
        if (Files.isDirectory(config)) {
            try (Stream<Path> files = Files.walk(config)) {
                files.filter(Files::isRegularFile).forEach(f -> System.out.println("Config: " + Game.gameDir().relativize(f)));
            }
        }
        System.out.println("Ran " + game.server().m_129921_() + " server ticks with " + game.server().m_6846_().m_11314_().size() + " player");
    }
}
