// Stand-in for the Minecraft 1.21.1 class of this name: a 1920x1080 window at GUI scale 4.
package com.mojang.blaze3d.platform;

public final class Window {
    public int getWidth() {
        return 1920;
    }

    public int getHeight() {
        return 1080;
    }

    public int getGuiScaledWidth() {
        return getWidth() / 4;
    }

    public int getGuiScaledHeight() {
        return getHeight() / 4;
    }
}
