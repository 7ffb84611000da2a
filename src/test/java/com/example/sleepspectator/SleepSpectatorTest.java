package com.example.sleepspectator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.StandInLauncher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plays the stand-in game with a user's input lines and reads what each player's client shows. */
class SleepSpectatorTest {
    /**
     * JUnit gives each test a fresh folder, so one test's config files never reach another; each
     * player gets a subfolder named after it.
     */
    @TempDir
    Path games;

    private String play(String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
            StandInLauncher.main(new String[] {games.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = output.toString(StandardCharsets.UTF_8);
        assertFalse(text.contains("error"), text);
        return text;
    }

    private void config(String player, String... lines) throws Exception {
        // Call this before play, so the client finds the file when that player joins; malformed
        // values are written as given.
        Files.createDirectories(games.resolve(player).resolve("config"));
        Files.write(games.resolve(player).resolve("config/sleepspectator-client.properties"), String.join("\n", lines).getBytes());
    }

    private String savedConfig(String player) throws Exception {
        return Files.readString(games.resolve(player).resolve("config/sleepspectator-client.properties"));
    }

    /**
     * Each part is searched for from just past the end of the previous match, so the parts must
     * appear in this order without overlapping.
     */
    private static void assertInOrder(String output, String... parts) {
        int from = 0;
        for (String part : parts) {
            int at = output.indexOf(part, from);
            assertTrue(at >= 0, "missing \"" + part + "\" after offset " + from + " in\n" + output);
            from = at + part.length();
        }
    }

    private static int count(String output, String part) {
        // Limit -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // matches: "xAxA" split on "A" gives 3 pieces, so 2; Pattern.quote makes the part literal.
        return output.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void loadsOnServerAndClient() throws Exception {
        String output = play("join Alice", "Alice mods", "Alice render");
        assertInOrder(output, "Alice: screen SleepSpectatorConfigScreen \"Sleep Spectator\"", "text \"Done\"");
    }

    @Test
    void sleepingPlayerFollowsFirstAwakePlayer() throws Exception {
        String output = play("join Alice", "join Bob", "Alice sleep", "tick", "Alice render");
        assertInOrder(output, "Alice: view Bob THIRD_PERSON_BACK", "Alice: screen SleepSpectatorScreen", "text \"Leave Bed\"",
                "text \"<\"", "text \">\"", "item ender_eye", "text \"Bob\"", "text \"2/2\"");
    }

    @Test
    void keysAndClicksCycleTheRingBothWays() throws Exception {
        // The ring is Alice's own camera at 1/3, Bob at 2/3 and Carol at 3/3: right goes from Bob
        // to Carol, the click at (460, 245) wraps from 3/3 to 1/3, and left wraps from 1/3 back to
        // 3/3.
        String output = play("join Alice", "join Bob", "join Carol", "Alice sleep", "tick",
                "Alice key right", "Alice render", "Alice click 460 245", "Alice render", "Alice key left", "Alice render");
        assertInOrder(output, "view Carol THIRD_PERSON_BACK", "text \"3/3\"",
                "view Alice FIRST_PERSON", "outline 218 113 44 44", "text \"Normal camera\"", "text \"1/3\"",
                "view Carol THIRD_PERSON_BACK", "text \"3/3\"");
    }

    @Test
    void nobodyAwakeShowsNormalCameraAndGreyButtons() throws Exception {
        // With no one awake the camera stays on Alice, the < button is drawn grey and no n/2
        // counter appears.
        String output = play("join Alice", "join Bob", "Alice sleep", "Bob sleep", "tick", "Alice render");
        assertInOrder(output, "Alice: view Alice FIRST_PERSON", "text \"<\" 283 244 #777777", "text \"Everyone is asleep\"");
        assertFalse(output.contains("/2\""), output);
    }

    @Test
    void shiftEscapeAndLeaveBedWakeThePlayer() throws Exception {
        // Escape, a click at (240, 240) and holding shift each wake Alice, giving three renders of
        // her own view and none with a screen.
        String output = play("join Alice", "join Bob", "Alice sleep", "tick", "Alice key escape", "tick", "Alice render",
                "Alice sleep", "tick", "Alice click 240 240", "tick", "Alice render",
                "Alice sleep", "tick", "Alice shift down", "tick", "Alice render");
        assertEquals(3, count(output, "Alice: view Alice FIRST_PERSON\n"), output);
        assertFalse(output.contains("Alice: screen"), output);
    }

    @Test
    void otherScreensAreSwappedWhileChatStays() throws Exception {
        // A made-up Inventory screen opened while asleep is replaced by the spectator screen,
        // while chat opens as asked.
        String output = play("join Alice", "Alice sleep", "tick", "Alice open Inventory", "Alice render", "Alice open chat", "Alice render");
        assertInOrder(output, "Alice: screen SleepSpectatorScreen", "Alice: screen ChatScreen");
        assertFalse(output.contains("Inventory"), output);
    }

    @Test
    void sleepOverlayIsHiddenOnlyWithSleepFadeDisabled() throws Exception {
        // Only Bob turns the fade setting off, so only his client draws the sleep overlay layer.
        config("Bob", "disableSleepFade=false");
        String output = play("join Alice", "join Bob", "Alice sleep", "Bob sleep", "tick", "Alice render", "Bob render");
        assertTrue(output.contains("Bob: layer minecraft:sleep_overlay"), output);
        assertFalse(output.contains("Alice: layer"), output);
    }

    @Test
    void afkSpectatingStartsAfterIdleAndEndsOnInput() throws Exception {
        // With afkSeconds=5, 98 idle ticks still leave Alice's own view and one more tick switches
        // to Bob; right then reaches the normal camera without ending AFK, and q ends it.
        config("Alice", "afkSpectating=true", "afkSeconds=5");
        String output = play("join Alice", "join Bob", "tick 98", "Alice render", "tick", "Alice render",
                "Alice key right", "Alice render", "Alice key q", "Alice render");
        assertInOrder(output, "Alice: view Alice FIRST_PERSON", "Alice: view Bob THIRD_PERSON_BACK", "text \"2/2\"",
                "text \"Normal camera\"", "Alice: view Alice FIRST_PERSON");
        assertFalse(output.contains("Alice: screen"), output);
        assertFalse(output.substring(output.lastIndexOf("Alice: view")).contains("ender_eye"), output);
    }

    @Test
    void watchedPlayerSeesWhoIsWatching() throws Exception {
        // Carol, once asleep, also follows Bob as the first awake player, so Bob's notice goes
        // from one name to a count of two.
        String output = play("join Alice", "join Bob", "join Carol", "Alice sleep", "tick", "Bob render",
                "Carol sleep", "tick", "Bob render");
        assertInOrder(output, "Bob: text \"Alice is watching you\"", "Bob: text \"2 players are watching you\"");
    }

    @Test
    void configFileIsWrittenAndHandEditsFallBack() throws Exception {
        // Bob's hand edits show the fallbacks: an unknown anchor gives bottom right, a non-number
        // X offset gives 8, " 20 " is read as 20, and afkSeconds=0 shows as 5 seconds.
        play("join Alice");
        assertTrue(savedConfig("Alice").contains("hudAnchor=bottom_right"));
        config("Bob", "hudAnchor=middle", "hudXOffset=abc", "hudYOffset= 20 ", "afkSeconds=0");
        String output = play("join Bob", "Bob mods", "Bob render");
        assertInOrder(output, "Camera HUD: Bottom Right", "HUD X offset: 8", "HUD Y offset: 20", "AFK after: 5 seconds");
    }

    @Test
    void configScreenChangesAndSavesEachSetting() throws Exception {
        // The clicks press each setting's button once, in the order of the checks below, then Done
        // at (240, 240) returns to the Mods screen.
        String output = play("join Alice", "Alice mods", "Alice click 85 42", "Alice click 250 42", "Alice click 85 70",
                "Alice click 85 132", "Alice click 250 132", "Alice click 165 160", "Alice render", "Alice click 240 240", "Alice render");
        assertInOrder(output, "Camera HUD: Top Left", "Watcher notice: Top Right", "HUD X offset: 12",
                "Disable sleep fade: OFF", "AFK spectating: ON", "AFK after: 180 seconds", "Alice: screen Screen \"Mods\"");
        String saved = savedConfig("Alice");
        for (String line : new String[] {"hudAnchor=top_left", "watcherAnchor=top_right", "hudXOffset=12",
                "disableSleepFade=false", "afkSpectating=true", "afkSeconds=180"}) {
            assertTrue(saved.contains(line), saved);
        }
    }

    @Test
    void leavingTheOverworldOrServerStopsSpectating() throws Exception {
        // Moving to the nether stops Alice's spectating; after she leaves, her client has no
        // player, so the view prints as none.
        String output = play("join Alice", "join Bob", "Alice sleep", "tick", "Alice dimension the_nether", "tick",
                "Alice render", "Bob render", "Alice dimension overworld", "tick", "leave Alice", "tick", "Alice render", "Bob render");
        assertInOrder(output, "Alice: view Alice FIRST_PERSON", "Alice: view none FIRST_PERSON");
        assertFalse(output.contains("watching") || output.contains("Alice: screen"), output);
    }

    @Test
    void anchorsSubtractOffsetsFromRightAndBottomAndClampAtZero() throws Exception {
        // On the 480 by 270 GUI, Bob's bottom-right notice ends at 480 - 10 = 470 and 270 - 10 =
        // 260 and is 138 wide, the 21 characters of "Alice is watching you" at 6 pixels plus 12;
        // Alice's X offset of -40 clamps so her box starts at 0.
        config("Alice", "hudAnchor=top_left", "hudXOffset=-40", "hudYOffset=-20");
        config("Bob", "watcherAnchor=bottom_right", "watcherXOffset=10", "watcherYOffset=10");
        String output = play("join Alice", "join Bob", "Alice sleep", "tick", "Alice render", "Bob render");
        assertInOrder(output, "Alice: fill 0 4 20 24", "Bob: fill 332 244 470 260");
    }

    @Test
    void watcherListsFollowCyclingLoggingOutAndOtherDimensions() throws Exception {
        // Alice's right press moves her off Bob, leaving Carol as his only watcher; Carol's logout
        // empties the list, Alice's next press brings her back, and Bob's move to the nether
        // clears it.
        String output = play("join Alice", "join Bob", "join Carol", "Alice sleep", "Carol sleep", "tick",
                "Alice key right", "Bob render", "leave Carol", "tick", "Bob render",
                "Alice key right", "Bob render", "Bob dimension the_nether", "tick", "Bob render");
        assertInOrder(output, "Bob: text \"Carol is watching you\"", "Bob: view", "Bob: view", "Alice is watching you", "Bob: view");
        assertFalse(output.substring(output.indexOf("Bob: view", output.indexOf("Carol is watching"))).contains("Carol"), output);
        assertFalse(output.substring(output.lastIndexOf("Bob: view")).contains("watching"), output);
    }

    @Test
    void inputEndsAfkSpectatingButNotSleep() throws Exception {
        // A sleeping Alice pressing q and clicking at (10, 10) still follows Bob, since input ends
        // only AFK spectating.
        String output = play("join Alice", "join Bob", "Alice sleep", "tick", "Alice key q", "Alice click 10 10", "tick", "Alice render");
        assertTrue(output.contains("Alice: view Bob THIRD_PERSON_BACK"), output);
    }

    @Test
    void offsetAndAfkSecondStepsWrapAndReset() throws Exception {
        // A HUD X offset of 80 wraps to -80, a watcher X offset of 10 goes to 8, afkSeconds 45
        // steps to 120, and Bob's 600 wraps to 15.
        config("Alice", "hudXOffset=80", "watcherXOffset=10", "afkSeconds=45");
        config("Bob", "afkSeconds=600");
        String output = play("join Alice", "join Bob", "Alice mods", "Alice click 85 70", "Alice click 250 70",
                "Alice click 165 160", "Alice render", "Bob mods", "Bob click 165 160", "Bob render");
        assertInOrder(output, "HUD X offset: -80", "Watcher X offset: 8", "AFK after: 120 seconds", "Bob: text \"AFK after: 15 seconds\"");
    }
}
