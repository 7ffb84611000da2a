// Stand-in for the NeoForge 21.1 class of this name: keeps each registered payload's codec and
// handler, encodes a payload to bytes for the wire, and decodes and hands on the bytes that arrive.
package net.neoforged.neoforge.network.registration;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<String, Registration<?>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id().toString(), new Registration<>(codec, handler));
    }

    @SuppressWarnings("unchecked")
    public static void send(BiConsumer<String, byte[]> wire, CustomPacketPayload payload) {
        String id = payload.type().id().toString();
        // Encoding uses a fixed 65536-byte buffer, and only the bytes written, up to its position,
        // reach the wire.
        ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
        ((Registration<CustomPacketPayload>) PAYLOADS.get(id)).codec.encode(new RegistryFriendlyByteBuf(bytes), payload);
        wire.accept(id, Arrays.copyOf(bytes.array(), bytes.position()));
    }

    @SuppressWarnings("unchecked")
    public static void receive(String id, byte[] data, Player player) {
        Registration<CustomPacketPayload> registration = (Registration<CustomPacketPayload>) PAYLOADS.get(id);
        // The context given to the handler answers only player(), which returns the argument.
        registration.handler.handle(registration.codec.decode(new RegistryFriendlyByteBuf(ByteBuffer.wrap(data))), () -> player);
    }

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
    }
}
