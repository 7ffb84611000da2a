// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
