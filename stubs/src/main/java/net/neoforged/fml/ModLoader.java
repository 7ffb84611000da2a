// Stand-in for the NeoForge 21.1 class of this name: loads the mods of one side as FML does. It finds
// the class-path root holding META-INF/neoforge.mods.toml, constructs each @Mod class with a fresh mod
// bus and a ModContainer, registers each @EventBusSubscriber for this side on the game bus, then posts
// RegisterPayloadHandlersEvent on each mod bus.
package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static List<ModContainer> load(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<ModContainer> mods = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                if (type.isAnnotationPresent(Mod.class)) {
                    IEventBus modBus = BusBuilder.builder().build();
                    ModContainer container = new ModContainer(modBus);
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    mods.add(container);
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                    NeoForge.EVENT_BUS.register(type);
                }
            }
        }
        for (ModContainer container : mods) {
            container.getEventBus().post(new RegisterPayloadHandlersEvent());
        }
        return mods;
    }
}
