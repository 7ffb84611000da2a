// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.world.item;

public class Items {
    public static final Item ENDER_EYE = new Item("ender_eye");
}
