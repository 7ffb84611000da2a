// Stand-in for the Minecraft 1.21.1 class of this name, over a java.nio buffer instead of a Netty
// one: only what this project calls.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;

public class FriendlyByteBuf {
    private final ByteBuffer source;

    public FriendlyByteBuf(ByteBuffer source) {
        this.source = source;
    }

    public FriendlyByteBuf writeUUID(UUID uuid) {
        source.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(source.getLong(), source.getLong());
    }

    public FriendlyByteBuf writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Writes the length as a four-byte int with no limit; the game writes a VarInt and caps
        // the length at 32767.
        source.putInt(bytes.length).put(bytes);
        return this;
    }

    public String readUtf() {
        byte[] bytes = new byte[source.getInt()];
        source.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public <T> void writeNullable(T value, StreamEncoder<? super FriendlyByteBuf, T> writer) {
        source.put((byte) (value == null ? 0 : 1));
        if (value != null) {
            writer.encode(this, value);
        }
    }

    public <T> T readNullable(StreamDecoder<? super FriendlyByteBuf, T> reader) {
        return source.get() == 0 ? null : reader.decode(this);
    }

    public <T> void writeCollection(Collection<T> collection, StreamEncoder<? super FriendlyByteBuf, T> elementWriter) {
        // Also a four-byte int here, where the game writes a VarInt.
        source.putInt(collection.size());
        collection.forEach(element -> elementWriter.encode(this, element));
    }

    public <T> List<T> readList(StreamDecoder<? super FriendlyByteBuf, T> elementReader) {
        int size = source.getInt();
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(elementReader.decode(this));
        }
        return list;
    }
}
