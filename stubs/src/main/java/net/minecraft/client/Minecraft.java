// Stand-in for the Minecraft 1.21.1 class of this name: the stand-in launcher's client for one player.
// It loads the mod as a client, keeps its level in step with the server, and plays the player's input
// and frames in the real client's event order. The launcher calls it with java types only.
package net.minecraft.client;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.lwjgl.glfw.GLFW;

/**
 * start replaces the one static instance, so getInstance gives null before start and the latest
 * client after it; handle turns each launcher command into state changes or NeoForge bus events,
 * and render prints the camera, the sleep overlay and the open screen in place of drawing them.
 */
public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final Font font = new Font();
    public final File gameDirectory;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final Window window = new Window();
    private final String name;
    private final String prefix;
    private final Map<String, RemotePlayer> remotePlayers = new HashMap<>();
    private List<ModContainer> mods;
    private Entity cameraEntity;

    private Minecraft(String name, File gameDirectory) {
        this.name = name;
        this.prefix = name + ": ";
        this.gameDirectory = gameDirectory;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public void setCameraEntity(Entity entity) {
        cameraEntity = entity;
    }

    public void setScreen(Screen newScreen) {
        if (newScreen != null) {
            ScreenEvent.Opening opening = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, newScreen));
            if (opening.isCanceled()) {
                return;
            }
            newScreen = opening.getNewScreen();
        }
        // The replaced screen gets no removed() call here, unlike the game.
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public static Function<Object[], Object> start(String name, String gameDirectory) throws Exception {
        instance = new Minecraft(name, new File(gameDirectory));
        instance.mods = ModLoader.load(Dist.CLIENT);
        return instance::handle;
    }

    @SuppressWarnings("unchecked")
    private Object handle(Object[] call) {
        switch ((String) call[0]) {
            case "connect" -> {
                GameProfile profile = new GameProfile(UUID.fromString((String) call[1]), name);
                player = new LocalPlayer(profile, new ClientPacketListener((BiConsumer<String, byte[]>) call[2]));
                level = null;
                cameraEntity = player;
            }
            case "disconnect" -> {
                player = null;
                level = null;
                cameraEntity = null;
                screen = null;
            }
            case "packet" -> NetworkRegistry.receive((String) call[1], (byte[]) call[2], player);
            case "sync" -> sync((List<String[]>) call[1]);
            // Only ClientTickEvent.Post fires for a tick here; the game also posts
            // ClientTickEvent.Pre.
            case "tick" -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            case "shift" -> options.keyShift.setDown(call[1].equals("down"));
            case "key" -> key((String) call[1]);
            case "click" -> click(Double.parseDouble((String) call[1]), Double.parseDouble((String) call[2]));
            case "open" -> setScreen(call[1].equals("chat") ? new ChatScreen("") : new Screen(Component.literal((String) call[1])) {
            });
            case "mods" -> {
                Screen modList = new Screen(Component.literal("Mods")) {
                };
                setScreen(modList);
                // Each mod's config screen opens straight over the bare Mods screen, where the
                // game's mod list waits for its Config button.
                for (ModContainer mod : mods) {
                    mod.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory -> setScreen(factory.createScreen(mod, modList)));
                }
            }
            case "render" -> render();
            default -> throw new IllegalArgumentException("unknown command " + call[0]);
        }
        return null;
    }

    // Each server player as {uuid, name, sleeping, dimension}: the level holds those in this player's
    // dimension, and a new dimension is a new level.
    private void sync(List<String[]> players) {
        if (player == null) {
            return;
        }
        String self = player.getUUID().toString();
        String dimension = players.stream().filter(other -> other[0].equals(self)).findFirst().orElseThrow()[3];
        ResourceLocation location = ResourceLocation.withDefaultNamespace(dimension);
        if (level == null || !level.dimension().location().equals(location)) {
            level = new ClientLevel(dimension.equals("overworld") ? Level.OVERWORLD : new ResourceKey<>(location));
        }
        level.players().clear();
        for (String[] other : players) {
            if (other[3].equals(dimension)) {
                AbstractClientPlayer entity = other[0].equals(self) ? player
                        : remotePlayers.computeIfAbsent(other[0], id -> new RemotePlayer(new GameProfile(UUID.fromString(id), other[1])));
                entity.setSleeping(Boolean.parseBoolean(other[2]));
                level.players().add(entity);
            }
        }
    }

    // With a screen open, the screen's event and then the screen take the key first.
    private void key(String name) {
        int key = switch (name) {
            case "left" -> GLFW.GLFW_KEY_LEFT;
            case "right" -> GLFW.GLFW_KEY_RIGHT;
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "space" -> GLFW.GLFW_KEY_SPACE;
            default -> {
                if (name.length() != 1) {
                    throw new IllegalArgumentException("unknown key " + name);
                }
                yield Character.toUpperCase(name.charAt(0));
            }
        };
        Screen target = screen;
        if (target != null && (NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(target, key)).isCanceled()
                || target.keyPressed(key, 0, 0))) {
            return;
        }
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, GLFW.GLFW_PRESS));
    }

    // x and y are GUI-scaled; the mouse handler holds window pixels, as in the game.
    private void click(double x, double y) {
        mouseHandler.xpos = x * window.getWidth() / window.getGuiScaledWidth();
        mouseHandler.ypos = y * window.getHeight() / window.getGuiScaledHeight();
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS)).isCanceled()
                || screen == null) {
            return;
        }
        Screen target = screen;
        if (!NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(target, x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT)).isCanceled()) {
            target.mouseClicked(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        }
    }

    private void render() {
        System.out.println(prefix + "view " + Objects.toString(cameraEntity, "none") + " " + options.getCameraType());
        GuiGraphics graphics = new GuiGraphics(prefix);
        // Only the sleep overlay gets a layer event here, while the game posts
        // RenderGuiLayerEvent.Pre for each GUI layer.
        if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.SLEEP_OVERLAY)).isCanceled()
                && player != null && player.isSleeping()) {
            System.out.println(prefix + "layer " + VanillaGuiLayers.SLEEP_OVERLAY);
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        if (screen != null) {
            Class<?> type = screen.getClass().isAnonymousClass() ? screen.getClass().getSuperclass() : screen.getClass();
            System.out.println(prefix + "screen " + type.getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
            screen.render(graphics, 0, 0, 0);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }
    }
}
