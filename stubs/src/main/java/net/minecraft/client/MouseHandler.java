// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.client;

public class MouseHandler {
    double xpos;
    double ypos;

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }
}
