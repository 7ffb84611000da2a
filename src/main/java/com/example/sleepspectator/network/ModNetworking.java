package com.example.sleepspectator.network;

import com.example.sleepspectator.SleepSpectatorMod;
import com.example.sleepspectator.client.SleepCameraController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Each client reports the player its camera follows; the server keeps who watches whom and tells
 * each watched player the names of the players watching them.
 */
public final class ModNetworking {
    // Watcher UUID to the UUID of the player it follows, in report order. Only the server fills it.
    private static final Map<UUID, UUID> WATCHED_TARGETS = new LinkedHashMap<>();

    private ModNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(SleepCameraTargetPayload.TYPE, SleepCameraTargetPayload.STREAM_CODEC,
                ModNetworking::handleSleepCameraTarget);
        // A lambda rather than a method reference, so the client class loads only when a payload
        // arrives on a client and never on a dedicated server.
        registrar.playToClient(WatchingPlayersPayload.TYPE, WatchingPlayersPayload.STREAM_CODEC,
                (payload, context) -> SleepCameraController.setWatchingPlayerNames(payload.names()));
    }

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayer player = (ServerPlayer) event.getEntity();
        sendWatchingPlayers(player, player.getUUID());
    }

    /**
     * The player stops watching, so its target gets the new list, and records of others watching
     * the player are dropped.
     */
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        ServerPlayer player = (ServerPlayer) event.getEntity();
        WATCHED_TARGETS.values().removeIf(player.getUUID()::equals);
        sendWatchingPlayers(player, WATCHED_TARGETS.remove(player.getUUID()));
    }

    /**
     * Reports the followed player to the server; null means the camera follows nobody. Called on
     * the client only.
     */
    public static void sendSleepCameraTarget(UUID targetId) {
        // Leaving a world while spectating stops it on the next tick, when no connection is left.
        if (Minecraft.getInstance().getConnection() != null) {
            PacketDistributor.sendToServer(new SleepCameraTargetPayload(targetId));
        }
    }

    private static void handleSleepCameraTarget(SleepCameraTargetPayload payload, IPayloadContext context) {
        ServerPlayer watcher = (ServerPlayer) context.player();
        UUID previousTargetId = payload.targetId() == null
                ? WATCHED_TARGETS.remove(watcher.getUUID())
                : WATCHED_TARGETS.put(watcher.getUUID(), payload.targetId());
        sendWatchingPlayers(watcher, previousTargetId);
        sendWatchingPlayers(watcher, payload.targetId());
    }

    // Sends the target, if it is online, the names of everyone now watching it.
    private static void sendWatchingPlayers(ServerPlayer source, UUID targetId) {
        ServerPlayer target = targetId == null ? null : source.server.getPlayerList().getPlayer(targetId);
        if (target == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        WATCHED_TARGETS.forEach((watcherId, followedId) -> {
            ServerPlayer watcher = source.server.getPlayerList().getPlayer(watcherId);
            if (followedId.equals(targetId) && watcher != null) {
                names.add(watcher.getGameProfile().getName());
            }
        });
        PacketDistributor.sendToPlayer(target, new WatchingPlayersPayload(names));
    }

    /** Client to server: the player that the camera follows, or null for none. */
    public record SleepCameraTargetPayload(UUID targetId) implements CustomPacketPayload {
        public static final Type<SleepCameraTargetPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(SleepSpectatorMod.MOD_ID, "sleep_camera_target"));
        public static final StreamCodec<RegistryFriendlyByteBuf, SleepCameraTargetPayload> STREAM_CODEC = CustomPacketPayload.codec(
                (payload, buffer) -> buffer.writeNullable(payload.targetId(), FriendlyByteBuf::writeUUID),
                buffer -> new SleepCameraTargetPayload(buffer.readNullable(FriendlyByteBuf::readUUID)));

        @Override
        public Type<SleepCameraTargetPayload> type() {
            return TYPE;
        }
    }

    /** Server to client: the names of the players watching the receiver. */
    public record WatchingPlayersPayload(List<String> names) implements CustomPacketPayload {
        public static final Type<WatchingPlayersPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(SleepSpectatorMod.MOD_ID, "watching_players"));
        public static final StreamCodec<RegistryFriendlyByteBuf, WatchingPlayersPayload> STREAM_CODEC = CustomPacketPayload.codec(
                (payload, buffer) -> buffer.writeCollection(payload.names(), FriendlyByteBuf::writeUtf),
                buffer -> new WatchingPlayersPayload(buffer.readList(FriendlyByteBuf::readUtf)));

        @Override
        public Type<WatchingPlayersPayload> type() {
            return TYPE;
        }
    }
}
