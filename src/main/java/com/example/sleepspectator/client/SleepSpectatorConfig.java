/*
 * Holds client settings as public mutable fields on one shared instance, backed by a properties
 * file in the game directory's config folder. load runs once per session: it starts from a
 * defaults table, reads the file over it if the file exists or writes the defaults out if not,
 * then parses each key back into the fields. save writes every field back out, and the config
 * screen calls it after each change. I/O errors are swallowed both ways, so an unreadable or
 * unwritable file leaves the in-memory values in use.
 */
package com.example.sleepspectator.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.minecraft.client.Minecraft;

public final class SleepSpectatorConfig {
    /**
     * Screen corner or edge centre a HUD element is placed against, stored in the file by its
     * lowercased name.
     */
    public enum Anchor {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT;

        /**
         * E.g. BOTTOM_RIGHT becomes "bottom_right"; readAnchor reverses this by uppercasing.
         */
        public String configName() {
            return name().toLowerCase(Locale.ROOT);
        }

        public String translationKey() {
            return "config.sleepspectator.anchor." + configName();
        }
    }

    public static final SleepSpectatorConfig INSTANCE = new SleepSpectatorConfig();

    private static final String FILE_NAME = "sleepspectator-client.properties";

    /**
     * These starting values repeat defaults(); when a file value fails to parse, load keeps the
     * current field value, so the two sets should agree.
     */
    public Anchor hudAnchor = Anchor.BOTTOM_RIGHT;
    public int hudXOffset = 8;
    public int hudYOffset = 8;
    public Anchor watcherAnchor = Anchor.TOP_CENTER;
    public int watcherXOffset = 0;
    public int watcherYOffset = 6;
    public boolean disableSleepFade = true;
    public boolean afkSpectating = false;
    public int afkSeconds = 120;
    public boolean simpleVoiceChatCompatibility = true;

    /**
     * Set on the first load and never cleared, so the file is read at most once; later loads keep
     * whatever the fields hold now.
     */
    private boolean loaded;

    private SleepSpectatorConfig() {
    }

    public void load() {
        if (loaded) {
            return;
        }
        // Set before any I/O, so a failed read is not retried on the next call.
        loaded = true;

        Path path = Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve(FILE_NAME);
        Properties properties = defaults();
        if (Files.exists(path)) {
            try (InputStream input = Files.newInputStream(path)) {
                // Keys present in the file replace the defaults; keys missing from it keep the
                // default strings.
                properties.load(input);
            } catch (IOException ignored) {
            }
        } else {
            // First run: write the defaults so the file can be edited by hand
            try {
                // Does nothing if the config folder already exists.
                Files.createDirectories(path.getParent());
                try (OutputStream output = Files.newOutputStream(path)) {
                    properties.store(output, "Sleep Spectator client config");
                }
            } catch (IOException ignored) {
            }
        }

        // Every key is present because of defaults(), so the fallback argument only matters when
        // the text fails to parse.
        hudAnchor = readAnchor(properties, "hudAnchor", hudAnchor);
        hudXOffset = readInt(properties, "hudXOffset", hudXOffset);
        hudYOffset = readInt(properties, "hudYOffset", hudYOffset);
        watcherAnchor = readAnchor(properties, "watcherAnchor", watcherAnchor);
        watcherXOffset = readInt(properties, "watcherXOffset", watcherXOffset);
        watcherYOffset = readInt(properties, "watcherYOffset", watcherYOffset);
        disableSleepFade = readBoolean(properties, "disableSleepFade", disableSleepFade);
        afkSpectating = readBoolean(properties, "afkSpectating", afkSpectating);
        // Clamped to at least 5 seconds; e.g. "2" in the file becomes 5.
        afkSeconds = Math.max(5, readInt(properties, "afkSeconds", afkSeconds));
        simpleVoiceChatCompatibility = readBoolean(properties, "simpleVoiceChatCompatibility", simpleVoiceChatCompatibility);
    }

    /**
     * Builds a fresh table from the fields, so keys added to the file by hand that are not listed
     * here are dropped on the next save.
     */
    public void save() {
        Path path = Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve(FILE_NAME);
        Properties properties = new Properties();
        properties.setProperty("hudAnchor", hudAnchor.configName());
        properties.setProperty("hudXOffset", Integer.toString(hudXOffset));
        properties.setProperty("hudYOffset", Integer.toString(hudYOffset));
        properties.setProperty("watcherAnchor", watcherAnchor.configName());
        properties.setProperty("watcherXOffset", Integer.toString(watcherXOffset));
        properties.setProperty("watcherYOffset", Integer.toString(watcherYOffset));
        properties.setProperty("disableSleepFade", Boolean.toString(disableSleepFade));
        properties.setProperty("afkSpectating", Boolean.toString(afkSpectating));
        properties.setProperty("afkSeconds", Integer.toString(afkSeconds));
        properties.setProperty("simpleVoiceChatCompatibility", Boolean.toString(simpleVoiceChatCompatibility));

        try {
            Files.createDirectories(path.getParent());
            try (OutputStream output = Files.newOutputStream(path)) {
                properties.store(output, "Sleep Spectator client config");
            }
        } catch (IOException ignored) {
        }
    }

    private static Properties defaults() {
        Properties properties = new Properties();
        properties.setProperty("hudAnchor", "bottom_right");
        properties.setProperty("hudXOffset", "8");
        properties.setProperty("hudYOffset", "8");
        properties.setProperty("watcherAnchor", "top_center");
        properties.setProperty("watcherXOffset", "0");
        properties.setProperty("watcherYOffset", "6");
        properties.setProperty("disableSleepFade", "true");
        properties.setProperty("afkSpectating", "false");
        properties.setProperty("afkSeconds", "120");
        properties.setProperty("simpleVoiceChatCompatibility", "true");
        return properties;
    }

    private static Anchor readAnchor(Properties properties, String key, Anchor fallback) {
        try {
            // Surrounding spaces and letter case are ignored; an unknown name such as "middle"
            // makes valueOf throw and yields the fallback.
            return Anchor.valueOf(properties.getProperty(key, fallback.configName()).trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException exception) {
            return fallback;
        }
    }

    private static int readInt(Properties properties, String key, int fallback) {
        try {
            // Non-numeric or blank text, e.g. "abc", yields the fallback.
            return Integer.parseInt(properties.getProperty(key, Integer.toString(fallback)).trim());
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    private static boolean readBoolean(Properties properties, String key, boolean fallback) {
        // parseBoolean never throws: any text other than "true" in any case reads as false, so a
        // typo turns an option off instead of falling back.
        return Boolean.parseBoolean(properties.getProperty(key, Boolean.toString(fallback)).trim());
    }
}
