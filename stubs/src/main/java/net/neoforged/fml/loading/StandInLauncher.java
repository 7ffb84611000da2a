// The stand-in game's launcher (no such class in NeoForge): one game in one process, a server and a
// client per player, each side in its own class loader built from the class path, so that every
// side has its own statics. Only java.* types cross between sides: payloads cross as bytes. It
// reads the players' actions from standard input, one a line (see README.md).
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class StandInLauncher {
    private final URL[] classPath;
    private final Path gameDirectories;
    private final Function<Object[], Object> server;
    private final Map<String, Function<Object[], Object>> clients = new LinkedHashMap<>();

    private StandInLauncher(URL[] classPath, Path gameDirectories) throws Exception {
        this.classPath = classPath;
        this.gameDirectories = gameDirectories;
        this.server = side("net.minecraft.server.MinecraftServer");
    }

    /** The one argument, if given, is the directory that holds each player's game directory. */
    public static void main(String[] args) throws Exception {
        List<URL> classPath = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            classPath.add(Path.of(entry).toUri().toURL());
        }
        StandInLauncher launcher = new StandInLauncher(classPath.toArray(URL[]::new), Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split("\\s+");
            try {
                if (!words[0].isEmpty()) {
                    launcher.play(words);
                }
            } catch (Exception exception) {
                System.out.println("error in \"" + line.trim() + "\": " + exception);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Function<Object[], Object> side(String host, Object... args) throws Exception {
        ClassLoader loader = new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader());
        Class<?>[] types = Arrays.stream(args).map(Object::getClass).toArray(Class<?>[]::new);
        return (Function<Object[], Object>) loader.loadClass(host).getMethod("start", types).invoke(null, args);
    }

    private void play(String[] words) throws Exception {
        switch (words[0]) {
            case "join" -> {
                String name = words[1];
                Function<Object[], Object> client = clients.get(name);
                if (client == null) {
                    client = side("net.minecraft.client.Minecraft", name, gameDirectories.resolve(name).toString());
                    clients.put(name, client);
                }
                Function<Object[], Object> joined = client;
                String uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
                BiConsumer<String, byte[]> toServer = (id, data) -> server.apply(new Object[] {"packet", name, id, data});
                BiConsumer<String, byte[]> toClient = (id, data) -> joined.apply(new Object[] {"packet", id, data});
                client.apply(new Object[] {"connect", uuid, toServer});
                server.apply(new Object[] {"join", name, uuid, toClient});
                // A client in a world ticks from the start, as in the game.
                sync();
                client.apply(new Object[] {"tick"});
            }
            case "leave" -> {
                server.apply(new Object[] {"leave", words[1]});
                client(words[1]).apply(new Object[] {"disconnect"});
            }
            case "tick" -> {
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                    clients.values().forEach(client -> client.apply(new Object[] {"tick"}));
                    sync();
                }
            }
            default -> {
                if (words.length > 1 && List.of("sleep", "wake", "dimension").contains(words[1])) {
                    server.apply(new Object[] {words[1], words[0], words.length > 2 ? words[2] : null});
                } else {
                    client(words[0]).apply(Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
        sync();
    }

    private Function<Object[], Object> client(String name) {
        Function<Object[], Object> client = clients.get(name);
        if (client == null) {
            throw new IllegalArgumentException("no player named " + name);
        }
        return client;
    }

    // Hands every client the server's players, with their sleeping flags and dimensions.
    private void sync() {
        Object players = server.apply(new Object[] {"players"});
        clients.values().forEach(client -> client.apply(new Object[] {"sync", players}));
    }
}
