/*
 * Options screen that edits SleepSpectatorConfig in place: each widget writes its field on the
 * shared instance and saves the file immediately, so Done only returns to the parent screen. init
 * loads the config first so the widgets start from the file's values, then lays out two 150-pixel
 * columns in rows stepping down from y=42. Anchors and the two flags use cycle buttons; offsets
 * and the AFK timeout use plain buttons that step through fixed preset lists and then relabel
 * themselves.
 */
package com.example.sleepspectator.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SleepSpectatorConfigScreen extends Screen {
    /**
     * Screen shown again when this one closes.
     */
    private final Screen parent;
    /**
     * Kept as fields so each click handler can relabel its own button; each is assigned when
     * addRenderableWidget returns, before any click can reach its handler.
     */
    private Button hudXButton;
    private Button hudYButton;
    private Button watcherXButton;
    private Button watcherYButton;
    private Button afkSecondsButton;

    public SleepSpectatorConfigScreen(Screen parent) {
        super(Component.translatable("config.sleepspectator.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        SleepSpectatorConfig config = SleepSpectatorConfig.INSTANCE;
        // After the first call this does nothing, so reopening the screen shows the current
        // in-memory values.
        config.load();

        // Left column starts 155 left of centre and right column 5 right of it, each 150 wide with
        // a 10-pixel gap; e.g. width 400 gives centerX 200, leftX 45, rightX 205.
        int centerX = width / 2;
        int leftX = centerX - 155;
        int rightX = centerX + 5;
        int y = 42;

        // Each click moves to the next anchor in enum declaration order; the label comes from that
        // anchor's translation key.
        addRenderableWidget(CycleButton.builder((SleepSpectatorConfig.Anchor anchor) ->
                        Component.translatable(anchor.translationKey()))
                .withValues(SleepSpectatorConfig.Anchor.values())
                .withInitialValue(config.hudAnchor)
                .create(leftX, y, 150, 20, Component.translatable("config.sleepspectator.hud_anchor"), (button, value) -> {
                    config.hudAnchor = value;
                    config.save();
                }));

        addRenderableWidget(CycleButton.builder((SleepSpectatorConfig.Anchor anchor) ->
                        Component.translatable(anchor.translationKey()))
                .withValues(SleepSpectatorConfig.Anchor.values())
                .withInitialValue(config.watcherAnchor)
                .create(rightX, y, 150, 20, Component.translatable("config.sleepspectator.watcher_anchor"), (button, value) -> {
                    config.watcherAnchor = value;
                    config.save();
                }));

        // Rows sit 28 pixels apart (20-pixel button plus 8 gap); the step before the flags row is
        // 34, leaving an extra 6-pixel gap.
        y += 28;
        // The label text is built once, so after stepping the value the handler must call
        // setMessage or the button would keep showing the old number.
        hudXButton = addRenderableWidget(Button.builder(hudXText(), button -> {
            config.hudXOffset = nextOffset(config.hudXOffset);
            hudXButton.setMessage(hudXText());
            config.save();
        }).bounds(leftX, y, 150, 20).build());

        watcherXButton = addRenderableWidget(Button.builder(watcherXText(), button -> {
            config.watcherXOffset = nextOffset(config.watcherXOffset);
            watcherXButton.setMessage(watcherXText());
            config.save();
        }).bounds(rightX, y, 150, 20).build());

        y += 28;
        hudYButton = addRenderableWidget(Button.builder(hudYText(), button -> {
            config.hudYOffset = nextOffset(config.hudYOffset);
            hudYButton.setMessage(hudYText());
            config.save();
        }).bounds(leftX, y, 150, 20).build());

        watcherYButton = addRenderableWidget(Button.builder(watcherYText(), button -> {
            config.watcherYOffset = nextOffset(config.watcherYOffset);
            watcherYButton.setMessage(watcherYText());
            config.save();
        }).bounds(rightX, y, 150, 20).build());

        y += 34;
        addRenderableWidget(CycleButton.onOffBuilder(config.disableSleepFade)
                .create(leftX, y, 150, 20, Component.translatable("config.sleepspectator.disable_sleep_fade"),
                        (button, value) -> {
                            config.disableSleepFade = value;
                            config.save();
                        }));

        addRenderableWidget(CycleButton.onOffBuilder(config.afkSpectating)
                .create(rightX, y, 150, 20, Component.translatable("config.sleepspectator.afk_spectating"),
                        (button, value) -> {
                            config.afkSpectating = value;
                            config.save();
                        }));

        y += 28;
        // Centred alone on its own row: centerX - 75 for a 150-pixel button.
        afkSecondsButton = addRenderableWidget(Button.builder(afkSecondsText(), button -> {
            config.afkSeconds = nextAfkSeconds(config.afkSeconds);
            afkSecondsButton.setMessage(afkSecondsText());
            config.save();
        }).bounds(centerX - 75, y, 150, 20).build());

        // Pinned 30 pixels above the bottom edge, independent of the rows above.
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(centerX - 100, height - 30, 200, 20)
                .build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Drawn after super.render so the title sits over the background; 0xFFFFFF is white.
        graphics.drawCenteredString(font, title, width / 2, 16, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // No save here, since every change was already saved when it was made.
        Minecraft.getInstance().setScreen(parent);
    }

    // Cycles through preset offsets; a value not in the list resets to 8
    private static int nextOffset(int current) {
        // Wraps at the end, e.g. 8 (index 5) goes to 12 and 80 goes to -80; a hand-edited value
        // such as 10 is not found and jumps to 8.
        int[] values = {-80, -40, -20, 0, 6, 8, 12, 20, 40, 80};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                return values[(i + 1) % values.length];
            }
        }
        return 8;
    }

    // Cycles through preset durations; a value not in the list resets to 120
    private static int nextAfkSeconds(int current) {
        // E.g. 600 wraps to 15; a value allowed by load's 5-second clamp but not listed, such as
        // 45, jumps to 120 on the first click.
        int[] values = {15, 30, 60, 120, 180, 300, 600};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                return values[(i + 1) % values.length];
            }
        }
        return 120;
    }

    private static Component hudXText() {
        // The current offset is passed as the translation argument, so the label shows the number.
        return Component.translatable("config.sleepspectator.hud_x", SleepSpectatorConfig.INSTANCE.hudXOffset);
    }

    private static Component hudYText() {
        return Component.translatable("config.sleepspectator.hud_y", SleepSpectatorConfig.INSTANCE.hudYOffset);
    }

    private static Component watcherXText() {
        return Component.translatable("config.sleepspectator.watcher_x", SleepSpectatorConfig.INSTANCE.watcherXOffset);
    }

    private static Component watcherYText() {
        return Component.translatable("config.sleepspectator.watcher_y", SleepSpectatorConfig.INSTANCE.watcherYOffset);
    }

    private static Component afkSecondsText() {
        return Component.translatable("config.sleepspectator.afk_seconds", SleepSpectatorConfig.INSTANCE.afkSeconds);
    }
}
