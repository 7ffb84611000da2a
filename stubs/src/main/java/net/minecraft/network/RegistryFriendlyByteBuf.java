// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuffer source) {
        super(source);
    }
}
