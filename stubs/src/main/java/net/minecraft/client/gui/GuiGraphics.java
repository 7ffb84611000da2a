// Stand-in for the Minecraft 1.21.1 class of this name: prints each draw call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Each call becomes one printed line with the client's prefix; the dropShadow flag changes nothing
 * here, while the game draws a shadow when it is true.
 */
public class GuiGraphics {
    private final String prefix;

    public GuiGraphics(String prefix) {
        this.prefix = prefix;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        print("fill %d %d %d %d #%08x", minX, minY, maxX, maxY, color);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        print("outline %d %d %d %d #%08x", x, y, width, height, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        print("item %s %d %d", stack.getItem(), x, y);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        print("text \"%s\" %d %d #%06x", text, x, y, color);
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    private void print(String format, Object... args) {
        System.out.println(prefix + String.format(format, args));
    }
}
