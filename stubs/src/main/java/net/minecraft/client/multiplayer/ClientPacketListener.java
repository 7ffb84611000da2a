// Stand-in for the Minecraft 1.21.1 class of this name: hands each packet, as bytes, to the wire
// that the stand-in launcher gave it.
package net.minecraft.client.multiplayer;

import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final BiConsumer<String, byte[]> wire;

    public ClientPacketListener(BiConsumer<String, byte[]> wire) {
        this.wire = wire;
    }

    public void send(Packet<?> packet) {
        String action = ((ServerboundPlayerCommandPacket) packet).getAction().name();
        wire.accept("minecraft:player_command", action.getBytes(StandardCharsets.UTF_8));
    }

    public void send(CustomPacketPayload payload) {
        NetworkRegistry.send(wire, payload);
    }
}
