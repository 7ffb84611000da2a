// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String id;

    private ResourceLocation(String id) {
        this.id = id;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // Unchecked here; the game throws on an invalid namespace or path.
        return new ResourceLocation(namespace + ":" + path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
