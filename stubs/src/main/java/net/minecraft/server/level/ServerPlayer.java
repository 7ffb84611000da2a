// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.server.level;

import java.util.function.BiConsumer;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    // The stand-in host's own: the wire to this player's client, and the dimension's name.
    public final BiConsumer<String, byte[]> wire;
    public String dimension = "overworld";

    public ServerPlayer(MinecraftServer server, GameProfile gameProfile, BiConsumer<String, byte[]> wire) {
        super(gameProfile);
        this.server = server;
        this.wire = wire;
    }
}
