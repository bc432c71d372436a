// Stand-in for Forge's mod loader: constructs the mods named in mods.toml, registers their event subscribers, and lets Tinkers' Construct take their modifiers.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import slimeknights.tconstruct.library.modifiers.ModifierManager;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([^\"]+)\"");

    private ModLoader() {
    }

    /** Loads every mod on the class path into a new game bus, as the given side of the game. */
    public static void load(Dist dist) {
        MinecraftForge.EVENT_BUS = new EventBus();
        try {
            Path modsToml = Paths.get(ModLoader.class.getResource("/META-INF/mods.toml").toURI());
            Path root = modsToml.getParent().getParent();
            Matcher matcher = MOD_ID.matcher(Files.readString(modsToml, StandardCharsets.UTF_8));
            Map<String, EventBus> modBuses = new HashMap<>();
            while (matcher.find()) {
                modBuses.put(matcher.group(1), new EventBus());
            }
            List<Class<?>> classes = scan(root);
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modBuses.containsKey(mod.value())) {
                    FMLJavaModLoadingContext.set(modBuses.get(mod.value()));
                    type.getConstructor().newInstance();
                    Language.m_128107_().load(mod.value());
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber left with the default empty modid matches no mod here and is
                // skipped, whereas Forge falls back to the id of the mod whose files hold it.
                if (subscriber != null && modBuses.containsKey(subscriber.modid()) && Arrays.asList(subscriber.value()).contains(dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBuses.get(subscriber.modid()) : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            ModifierManager.fireRegistration(modBuses.values());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (ReflectiveOperationException | URISyntaxException exception) {
            throw new IllegalStateException("The mods could not be loaded", exception);
        }
    }

    /** The classes below the folder that holds META-INF/mods.toml, loaded but not yet initialized. */
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
