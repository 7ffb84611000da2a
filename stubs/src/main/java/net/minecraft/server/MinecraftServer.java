// Stand-in for the Minecraft 1.21.1 class of this name: the stand-in launcher's server. It loads the
// mod as a dedicated server, owns the players, who sleeps and in which dimension, and posts login
// and logout events. The launcher calls it with java types only.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * Not in the game: the launcher's entry, which loads the mod as a dedicated server and returns
     * handle as this side's one entry point.
     */
    public static Function<Object[], Object> start() throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        return new MinecraftServer()::handle;
    }

    @SuppressWarnings("unchecked")
    private Object handle(Object[] call) {
        if (call[0].equals("players")) {
            // Each player as {uuid, name, sleeping, dimension}, for the clients' levels.
            return playerList.getPlayers().stream().map(player -> new String[] {player.getUUID().toString(),
                    player.getGameProfile().getName(), Boolean.toString(player.isSleeping()), player.dimension}).toList();
        }
        String name = (String) call[1];
        if (call[0].equals("join")) {
            ServerPlayer player = new ServerPlayer(this, new GameProfile(UUID.fromString((String) call[2]), name),
                    (BiConsumer<String, byte[]>) call[3]);
            playerList.getPlayers().add(player);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            return null;
        }
        ServerPlayer player = playerList.getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not on the server");
        }
        switch ((String) call[0]) {
            case "leave" -> {
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                playerList.getPlayers().remove(player);
            }
            // Set outright here; the game starts sleep only at a bed position.
            case "sleep", "wake" -> player.setSleeping(call[0].equals("sleep"));
            case "dimension" -> player.dimension = (String) call[2];
            case "packet" -> {
                byte[] data = (byte[]) call[3];
                if (!call[2].equals("minecraft:player_command")) {
                    NetworkRegistry.receive((String) call[2], data, player);
                } else if (new String(data, StandardCharsets.UTF_8).equals("STOP_SLEEPING")) {
                    player.setSleeping(false);
                }
            }
            default -> throw new IllegalArgumentException("unknown server call " + call[0]);
        }
        return null;
    }
}
