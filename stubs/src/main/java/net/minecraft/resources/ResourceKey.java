// Stand-in for the Minecraft 1.21.1 class of this name: each key is made once, so keys compare by
// identity as in the game.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation location() {
        return location;
    }
}
