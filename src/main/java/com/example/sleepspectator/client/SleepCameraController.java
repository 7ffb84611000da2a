/*
 * Client-side spectator camera: while the local player sleeps in an Overworld bed, or has been
 * idle long enough with AFK spectating enabled, the view moves to awake players in third person
 * and the user can cycle through them plus the normal view. onClientTick starts and stops the mode
 * every tick and re-checks the target. The input handlers cycle with the arrow keys or with clicks
 * on the HUD arrows, whose bounds renderOverlay stores while drawing; other input resets the idle
 * count and ends AFK mode. All state is static and shared, and the chosen target goes to the
 * server through ModNetworking only when it changes. While the player sleeps, a chat-based screen
 * replaces other screens, offers a leave-bed button and draws the overlay.
 */
package com.example.sleepspectator.client;

import com.example.sleepspectator.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import org.lwjgl.glfw.GLFW;

public final class SleepCameraController {

  /**
   * Shared stack, used only as the icon passed to renderItem by the overlay and the transition
   * ring.
   */
  private static final ItemStack ENDER_EYE = new ItemStack(Items.ENDER_EYE);
  /**
   * True from start until stop; most input handlers ignore events while it is false.
   */
  private static boolean active;
  /**
   * Camera snapshot taken by start, read by stop and restoreNormalCamera; when null they fall back
   * to first person and the local player.
   */
  private static CameraType previousCameraType;
  private static Entity previousCameraEntity;
  /**
   * Target kept by UUID, so a reorder of the awake list does not lose it; selectedIndex falls back
   * to 0 when it is not found.
   */
  private static UUID selectedPlayerId;
  /**
   * Last target sent to the server; reportTarget compares against it to skip duplicate packets.
   */
  private static UUID reportedTargetId;
  /**
   * True when the cycle sits on slot 0, the player's own view.
   */
  private static boolean selectedNormalCamera;
  /**
   * Set once at start when the trigger was idleness rather than sleep; recordActivity stops the
   * mode only while this is set.
   */
  private static boolean afkActive;
  /**
   * Ticks since the last recorded input; compared with afkSeconds * 20, so 60 seconds needs 1200
   * ticks.
   */
  private static int idleTicks;
  /**
   * Set to 10 by cycle and counted down once per tick; renderCameraTransition draws the ring while
   * it is above 0.
   */
  private static int cameraTransitionTicks;
  private static List<String> watchingPlayerNames = List.of();
  /**
   * Lets a change of local player UUID reset the watcher list and the reported target.
   */
  private static UUID lastLocalPlayerId;

  /**
   * Arrow bounds in GUI-scaled units, written by renderOverlay on each frame and read by
   * handleClick; they stay zero until the overlay has been drawn once.
   */
  private static int previousButtonX1;
  private static int previousButtonY1;
  private static int previousButtonX2;
  private static int previousButtonY2;
  private static int nextButtonX1;
  private static int nextButtonY1;
  private static int nextButtonX2;
  private static int nextButtonY2;

  private SleepCameraController() {}

  /**
   * Controls the spectator camera state machine.
   *
   * <p>The controller supports two triggers: actually sleeping in a bed, and an optional AFK mode
   * after a configurable period without local input.
   */
  public static void onClientTick(final ClientTickEvent.Post event) {
    // Config is loaded at the top of each tick, before any of its fields are read below.
    SleepSpectatorConfig.INSTANCE.load();
    final Minecraft minecraft = Minecraft.getInstance();
    final LocalPlayer player = minecraft.player;

    // With no world, or outside the Overworld, the mode ends; stop does nothing when not active,
    // so this branch can run every tick.
    if (player == null || minecraft.level == null || minecraft.level.dimension() != Level.OVERWORLD) {
      clearWatchingPlayerNames();
      stop(minecraft);
      return;
    }

    // reportTarget(null) sends a packet only if a target had been reported.
    if (!player.getUUID().equals(lastLocalPlayerId)) {
      lastLocalPlayerId = player.getUUID();
      clearWatchingPlayerNames();
      reportTarget(null);
    }

    // Counts up on every Overworld tick; recordActivity resets it to 0.
    idleTicks++;
    final boolean sleeping = player.isSleeping();
    // Sleep takes precedence: the AFK trigger is checked only while awake.
    final boolean shouldAfkSpectate = !sleeping && shouldStartAfkSpectating(minecraft);
    if (!sleeping && !shouldAfkSpectate) {
      stop(minecraft);
      return;
    }

    if (!active) {
      // Fixed at start: a player who is AFK-spectating and then falls asleep keeps afkActive set.
      afkActive = shouldAfkSpectate;
      start(minecraft);
    }
    // Sneaking asks the server to stop sleeping and restores the camera at once, without waiting
    // for the player to be reported awake.
    if (sleeping && minecraft.options.keyShift.isDown()) {
      player.connection.send(new ServerboundPlayerCommandPacket(player, ServerboundPlayerCommandPacket.Action.STOP_SLEEPING));
      stop(minecraft);
      return;
    }

    // Runs each tick, so a followed player who falls asleep or leaves drops out of the awake list
    // and the camera moves on.
    followSelectedAwakePlayer(minecraft);
    if (cameraTransitionTicks > 0) {
      cameraTransitionTicks--;
    }
  }

  public static void onMouseButton(final InputEvent.MouseButton.Pre event) {
    if (active && event.getButton() == GLFW.GLFW_MOUSE_BUTTON_LEFT && event.getAction() == GLFW.GLFW_PRESS) {
      final Minecraft minecraft = Minecraft.getInstance();
      if (minecraft.player != null && minecraft.level != null && (minecraft.player.isSleeping() || afkActive)) {
        // Converts window pixels to GUI-scaled units to match the stored arrow bounds, e.g. xpos
        // 960 in a 1920-wide window scaled to 480 gives 240.
        final double mouseX = minecraft.mouseHandler.xpos()
            * minecraft.getWindow().getGuiScaledWidth()
            / minecraft.getWindow().getWidth();
        final double mouseY = minecraft.mouseHandler.ypos()
            * minecraft.getWindow().getGuiScaledHeight()
            / minecraft.getWindow().getHeight();
        // Only hits on an arrow are consumed; any other left click counts as activity and ends AFK
        // mode.
        if (handleClick(minecraft, mouseX, mouseY)) {
          event.setCanceled(true);
        } else {
          recordActivity(minecraft);
        }
      } else {
        recordActivity(minecraft);
      }
    } else if (event.getAction() == GLFW.GLFW_PRESS) {
      recordActivity(Minecraft.getInstance());
    }
  }

  public static void onScreenMouseButton(final ScreenEvent.MouseButtonPressed.Pre event) {
    if (!active || event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
      return;
    }

    final Minecraft minecraft = Minecraft.getInstance();
    // The coordinates from the screen event are already GUI-scaled, so no conversion is needed
    // here.
    if (minecraft.player == null || minecraft.level == null || (!minecraft.player.isSleeping() && !afkActive)) {
      return;
    }

    if (handleClick(minecraft, event.getMouseX(), event.getMouseY())) {
      event.setCanceled(true);
    } else {
      recordActivity(minecraft);
    }
  }

  public static void onScreenOpening(final ScreenEvent.Opening event) {
    final Minecraft minecraft = Minecraft.getInstance();
    // Only a sleeping Overworld player has screens swapped.
    if (minecraft.player == null
        || minecraft.level == null
        || minecraft.level.dimension() != Level.OVERWORLD
        || !minecraft.player.isSleeping()) {
      return;
    }

    // A null new screen means closing, which is let through; chat and the spectator screen are
    // kept, and any other screen is replaced.
    if (event.getNewScreen() != null
        && !(event.getNewScreen() instanceof SleepSpectatorScreen)
        && !(event.getNewScreen() instanceof ChatScreen)) {
      event.setNewScreen(new SleepSpectatorScreen());
    }
  }

  public static void onKey(final InputEvent.Key event) {
    // Arrow presses cycle without counting as activity, so they do not end AFK mode; any other key
    // does.
    if (active && event.getAction() == GLFW.GLFW_PRESS) {
      final Minecraft minecraft = Minecraft.getInstance();
      if (minecraft.player != null && minecraft.level != null && (minecraft.player.isSleeping() || afkActive)) {
        if (event.getKey() == GLFW.GLFW_KEY_LEFT) {
          cycle(minecraft, -1);
        } else if (event.getKey() == GLFW.GLFW_KEY_RIGHT) {
          cycle(minecraft, 1);
        } else {
          recordActivity(minecraft);
        }
      } else {
        recordActivity(minecraft);
      }
    } else if (event.getAction() == GLFW.GLFW_PRESS) {
      recordActivity(Minecraft.getInstance());
    }
  }

  public static void onScreenKey(final ScreenEvent.KeyPressed.Pre event) {
    if (!active) {
      return;
    }

    final Minecraft minecraft = Minecraft.getInstance();
    if (minecraft.player == null || minecraft.level == null || (!minecraft.player.isSleeping() && !afkActive)) {
      return;
    }

    // Only the arrows are consumed; other keys reach the screen and do not count as activity here.
    if (event.getKeyCode() == GLFW.GLFW_KEY_LEFT) {
      cycle(minecraft, -1);
      event.setCanceled(true);
    } else if (event.getKeyCode() == GLFW.GLFW_KEY_RIGHT) {
      cycle(minecraft, 1);
      event.setCanceled(true);
    }
  }

  public static void onRenderGui(final RenderGuiEvent.Post event) {
    final Minecraft minecraft = Minecraft.getInstance();
    // The spectator screen draws both boxes itself, so the HUD path skips them while it is open.
    if (minecraft.screen instanceof SleepSpectatorScreen) {
      return;
    }

    renderWatchingPlayers(minecraft, event.getGuiGraphics());
    if (!active || minecraft.player == null || minecraft.level == null || (!minecraft.player.isSleeping() && !afkActive)) {
      return;
    }

    renderOverlay(minecraft, event.getGuiGraphics());
  }

  public static void onScreenRender(final ScreenEvent.Render.Post event) {
    if (!(event.getScreen() instanceof SleepSpectatorScreen)) {
      return;
    }

    final Minecraft minecraft = Minecraft.getInstance();
    renderWatchingPlayers(minecraft, event.getGuiGraphics());
  }

  public static void setWatchingPlayerNames(final List<String> watcherNames) {
    // List.copyOf keeps an immutable copy and throws on a null list or null element.
    watchingPlayerNames = List.copyOf(watcherNames);
  }

  public static void clearWatchingPlayerNames() {
    watchingPlayerNames = List.of();
  }

  /**
   * True only when the config disables the fade and the local player is sleeping in the Overworld.
   */
  public static boolean shouldHideSleepOverlay(final Minecraft minecraft) {
    return SleepSpectatorConfig.INSTANCE.disableSleepFade
        && minecraft.player != null
        && minecraft.player.isSleeping()
        && minecraft.level != null
        && minecraft.level.dimension() == Level.OVERWORLD;
  }

  private static void start(final Minecraft minecraft) {
    // The snapshot is taken before followSelectedAwakePlayer moves the camera; reversing the order
    // would record the spectated player as the view to restore.
    previousCameraType = minecraft.options.getCameraType();
    previousCameraEntity = minecraft.getCameraEntity();
    selectedNormalCamera = false;
    active = true;
    followSelectedAwakePlayer(minecraft);
  }

  private static void stop(final Minecraft minecraft) {
    if (!active) {
      return;
    }

    // Sent first, so the server hears the clear whatever happens to the camera below.
    reportTarget(null);

    if (minecraft.player != null) {
      // Falls back to the player itself when nothing was recorded.
      minecraft.setCameraEntity(previousCameraEntity != null ? previousCameraEntity : minecraft.player);
    }
    // Restored even after leaving the server, so the next world does not open in third person.
    minecraft.options.setCameraType(previousCameraType != null ? previousCameraType : CameraType.FIRST_PERSON);
    // Closes only the spectator screen; any other open screen stays.
    closeSpectatorScreen(minecraft);

    // Every field goes back to its initial value, so the next start begins fresh.
    previousCameraType = null;
    previousCameraEntity = null;
    selectedPlayerId = null;
    reportedTargetId = null;
    selectedNormalCamera = false;
    afkActive = false;
    cameraTransitionTicks = 0;
    active = false;
  }

  private static void followSelectedAwakePlayer(final Minecraft minecraft) {
    // Three cases: nobody awake gives the normal view; a user-chosen normal slot keeps it;
    // otherwise the stored target or the first awake player is followed.
    final List<AbstractClientPlayer> awakePlayers = awakePlayers(minecraft);
    if (awakePlayers.isEmpty()) {
      selectedPlayerId = null;
      selectedNormalCamera = false;
      restoreNormalCamera(minecraft);
      openSpectatorScreenIfSleeping(minecraft);
      reportTarget(null);
      return;
    }

    if (selectedNormalCamera) {
      restoreNormalCamera(minecraft);
      openSpectatorScreenIfSleeping(minecraft);
      reportTarget(null);
      return;
    }

    final int selectedIndex = selectedIndex(awakePlayers);
    final AbstractClientPlayer selected = awakePlayers.get(selectedIndex);
    selectedPlayerId = selected.getUUID();

    // The camera entity is set only when it changes.
    if (minecraft.getCameraEntity() != selected) {
      minecraft.setCameraEntity(selected);
    }
    // Applied every tick, so third-person-back wins over any camera toggle while following.
    minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
    openSpectatorScreenIfSleeping(minecraft);
    reportTarget(selectedPlayerId);
  }

  /**
   * Slots run 0..n: 0 is the normal view and slot i+1 is awakePlayers[i]. With 3 awake players on
   * index 2, current is 3 and +1 gives floorMod(4, 4) = 0, the normal view; from the normal view,
   * -1 gives floorMod(-1, 4) = 3, the last player.
   */
  private static void cycle(final Minecraft minecraft, final int direction) {
    final List<AbstractClientPlayer> awakePlayers = awakePlayers(minecraft);
    if (awakePlayers.isEmpty()) {
      selectedPlayerId = null;
      selectedNormalCamera = false;
      restoreNormalCamera(minecraft);
      openSpectatorScreenIfSleeping(minecraft);
      reportTarget(null);
      return;
    }

    final int current = selectedNormalCamera ? 0 : selectedIndex(awakePlayers) + 1;
    final int next = Math.floorMod(current + direction, awakePlayers.size() + 1);
    // Every cycle step restarts the 10-tick ring, including steps to the normal view.
    cameraTransitionTicks = 10;
    if (next == 0) {
      selectedNormalCamera = true;
      selectedPlayerId = null;
      restoreNormalCamera(minecraft);
      openSpectatorScreenIfSleeping(minecraft);
      reportTarget(null);
      return;
    }

    selectedNormalCamera = false;
    selectedPlayerId = awakePlayers.get(next - 1).getUUID();
    minecraft.setCameraEntity(awakePlayers.get(next - 1));
    minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
    openSpectatorScreenIfSleeping(minecraft);
    reportTarget(selectedPlayerId);
  }

  private static boolean handleClick(final Minecraft minecraft, final double mouseX, final double mouseY) {
    final List<AbstractClientPlayer> awakePlayers = awakePlayers(minecraft);
    // With nobody awake the arrows are drawn grayed and clicks on them are not consumed.
    if (awakePlayers.isEmpty()) {
      return false;
    }

    // Bounds are inclusive on all four edges, as inside checks them.
    if (inside(mouseX, mouseY, previousButtonX1, previousButtonY1, previousButtonX2, previousButtonY2)) {
      cycle(minecraft, -1);
      return true;
    }

    if (inside(mouseX, mouseY, nextButtonX1, nextButtonY1, nextButtonX2, nextButtonY2)) {
      cycle(minecraft, 1);
      return true;
    }

    return false;
  }

  private static void restoreNormalCamera(final Minecraft minecraft) {
    // Unlike stop, this keeps the snapshot, so a later switch back to the normal view can use it
    // again.
    if (minecraft.player != null) {
      minecraft.setCameraEntity(previousCameraEntity != null ? previousCameraEntity : minecraft.player);
      minecraft.options.setCameraType(previousCameraType != null ? previousCameraType : CameraType.FIRST_PERSON);
    }
  }

  private static void reportTarget(final UUID targetId) {
    // Sends only on change: null after null and the same UUID twice are skipped, while A to B or A
    // to null sends once.
    if (targetId == null && reportedTargetId == null) {
      return;
    }
    if (targetId != null && targetId.equals(reportedTargetId)) {
      return;
    }

    reportedTargetId = targetId;
    ModNetworking.sendSleepCameraTarget(targetId);
  }

  private static void openSpectatorScreen(final Minecraft minecraft) {
    if (!(minecraft.screen instanceof SleepSpectatorScreen)) {
      minecraft.setScreen(new SleepSpectatorScreen());
    }
  }

  private static void openSpectatorScreenIfSleeping(final Minecraft minecraft) {
    // The screen opens only while sleeping, never for AFK spectating.
    if (minecraft.player != null && minecraft.player.isSleeping()) {
      openSpectatorScreen(minecraft);
    }
  }

  private static void closeSpectatorScreen(final Minecraft minecraft) {
    if (minecraft.screen instanceof SleepSpectatorScreen) {
      minecraft.setScreen(null);
    }
  }

  private static int selectedIndex(final List<AbstractClientPlayer> awakePlayers) {
    // Gives 0 when no target is stored or it is no longer awake; callers index the list with the
    // result, so they pass a non-empty list.
    if (selectedPlayerId != null) {
      for (int i = 0; i < awakePlayers.size(); i++) {
        if (awakePlayers.get(i).getUUID().equals(selectedPlayerId)) {
          return i;
        }
      }
    }
    return 0;
  }

  private static void renderOverlay(final Minecraft minecraft, final GuiGraphics graphics) {
    // Besides drawing, this stores the arrow bounds that handleClick uses.
    renderCameraTransition(minecraft, graphics);

    final List<AbstractClientPlayer> awakePlayers = awakePlayers(minecraft);
    // -1 marks an empty list and selects the all-sleeping label.
    final int selectedIndex = awakePlayers.isEmpty() ? -1 : selectedIndex(awakePlayers);
    final String selectedName = selectedNormalCamera
        ? Component.translatable("gui.sleepspectator.camera.normal").getString()
        : selectedIndex >= 0
        ? awakePlayers.get(selectedIndex).getGameProfile().getName()
        : Component.translatable("gui.sleepspectator.camera.all_sleeping").getString();
    final int width = minecraft.getWindow().getGuiScaledWidth();
    final int height = minecraft.getWindow().getGuiScaledHeight();
    final int nameWidth = minecraft.font.width(selectedName);
    // The name area is at least 88 wide; 58 more covers arrows and padding. A 40-wide name gives
    // 88 and a 146 box; a 100-wide name gives 130 and 188.
    final int contentWidth = Math.max(nameWidth + 30, 88);
    final int boxWidth = contentWidth + 58;
    final int boxHeight = 28;
    final int[] position = anchoredPosition(
        SleepSpectatorConfig.INSTANCE.hudAnchor,
        width,
        height,
        boxWidth,
        boxHeight,
        SleepSpectatorConfig.INSTANCE.hudXOffset,
        SleepSpectatorConfig.INSTANCE.hudYOffset);
    final int boxX = position[0];
    final int boxY = position[1];

    // Left arrow at the box's left edge and right arrow at its right edge, each 20 by 20 and 4
    // below the box top.
    previousButtonX1 = boxX;
    previousButtonY1 = boxY + 4;
    previousButtonX2 = previousButtonX1 + 20;
    previousButtonY2 = previousButtonY1 + 20;
    nextButtonX2 = boxX + boxWidth;
    nextButtonX1 = nextButtonX2 - 20;
    nextButtonY1 = previousButtonY1;
    nextButtonY2 = previousButtonY2;

    // Translucent strip between the arrows, inset 22 on each side and 3 top and bottom.
    graphics.fill(boxX + 22, boxY + 3, boxX + boxWidth - 22, boxY + boxHeight - 3, 0x66000000);

    final boolean buttonsEnabled = !awakePlayers.isEmpty();
    graphics.fill(previousButtonX1, previousButtonY1, previousButtonX2, previousButtonY2, buttonsEnabled ? 0xAA000000 : 0x66303030);
    graphics.fill(nextButtonX1, nextButtonY1, nextButtonX2, nextButtonY2, buttonsEnabled ? 0xAA000000 : 0x66303030);
    graphics.renderOutline(previousButtonX1, previousButtonY1, 20, 20, buttonsEnabled ? 0xFFFFFFFF : 0xFF777777);
    graphics.renderOutline(nextButtonX1, nextButtonY1, 20, 20, buttonsEnabled ? 0xFFFFFFFF : 0xFF777777);
    graphics.drawCenteredString(minecraft.font, "<", previousButtonX1 + 10, previousButtonY1 + 6, buttonsEnabled ? 0xFFFFFF : 0x777777);
    graphics.drawCenteredString(minecraft.font, ">", nextButtonX1 + 10, nextButtonY1 + 6, buttonsEnabled ? 0xFFFFFF : 0x777777);

    final int labelX = boxX + 28;
    graphics.renderItem(ENDER_EYE, labelX, boxY + 6);
    graphics.drawString(minecraft.font, selectedName, labelX + 20, boxY + 10, 0xFFFFFF, true);
    if (!awakePlayers.isEmpty()) {
      // One-based position among n+1 slots: the normal view is 1 and player i is i+2, so following
      // index 1 of 2 awake players shows "3/3".
      final int current = selectedNormalCamera ? 1 : selectedIndex + 2;
      final String counter = current + "/" + (awakePlayers.size() + 1);
      // Right-aligned 25 in from the box edge and drawn 10 above the box.
      graphics.drawString(minecraft.font, counter, boxX + boxWidth - minecraft.font.width(counter) - 25, boxY - 10, 0xFFFFFF, true);
    }
  }

  private static void renderWatchingPlayers(final Minecraft minecraft, final GuiGraphics graphics) {
    // Leaving the Overworld also clears the list here, matching onClientTick.
    if (minecraft.player == null || minecraft.level == null || minecraft.level.dimension() != Level.OVERWORLD) {
      clearWatchingPlayerNames();
      return;
    }
    if (watchingPlayerNames.isEmpty()) {
      return;
    }

    // One watcher is shown by name; more are shown as a count.
    final String text = watchingPlayerNames.size() == 1
        ? Component.translatable("gui.sleepspectator.watching.single", watchingPlayerNames.getFirst()).getString()
        : Component.translatable("gui.sleepspectator.watching.multiple", watchingPlayerNames.size()).getString();
    final int width = minecraft.getWindow().getGuiScaledWidth();
    final int height = minecraft.getWindow().getGuiScaledHeight();
    final int textWidth = minecraft.font.width(text);
    final int[] position = anchoredPosition(
        SleepSpectatorConfig.INSTANCE.watcherAnchor,
        width,
        height,
        textWidth + 12,
        16,
        SleepSpectatorConfig.INSTANCE.watcherXOffset,
        SleepSpectatorConfig.INSTANCE.watcherYOffset);
    final int boxX = position[0];
    final int boxY = position[1];
    graphics.fill(boxX, boxY, boxX + textWidth + 12, boxY + 16, 0x66000000);
    graphics.drawString(minecraft.font, text, boxX + 6, boxY + 4, 0xFFFFFF, true);
  }

  private static void renderCameraTransition(final Minecraft minecraft, final GuiGraphics graphics) {
    if (cameraTransitionTicks <= 0) {
      return;
    }

    // From 10 ticks down to 1, progress goes 1.0 to 0.1, alpha 180 to 18 and radius 22 to 49, so
    // the ring grows as it fades.
    final float progress = cameraTransitionTicks / 10F;
    final int alpha = (int) (progress * 180);
    final int width = minecraft.getWindow().getGuiScaledWidth();
    final int height = minecraft.getWindow().getGuiScaledHeight();
    final int centerX = width / 2;
    final int centerY = height / 2;
    final int radius = 22 + (10 - cameraTransitionTicks) * 3;
    // Alpha is shifted into the top byte of the ARGB colour.
    graphics.renderOutline(centerX - radius, centerY - radius, radius * 2, radius * 2, (alpha << 24) | 0x88FFCC);
    graphics.renderItem(ENDER_EYE, centerX - 8, centerY - 8);
  }

  private static List<AbstractClientPlayer> awakePlayers(final Minecraft minecraft) {
    final List<AbstractClientPlayer> players = new ArrayList<>();
    if (minecraft.level == null || minecraft.player == null) {
      return players;
    }

    for (final AbstractClientPlayer other : minecraft.level.players()) {
      // Skips the local player by UUID and any sleeper; order follows level.players() and sets the
      // slot numbering.
      if (other.getUUID().equals(minecraft.player.getUUID()) || other.isSleeping()) {
        continue;
      }
      players.add(other);
    }
    return players;
  }

  private static boolean inside(
      final double mouseX,
      final double mouseY,
      final int x1,
      final int y1,
      final int x2,
      final int y2) {
    return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;
  }

  private static boolean shouldStartAfkSpectating(final Minecraft minecraft) {
    final SleepSpectatorConfig config = SleepSpectatorConfig.INSTANCE;
    // Needs the feature on, no screen open, the idle threshold reached (20 ticks per second) and
    // someone awake to watch.
    return config.afkSpectating
        && minecraft.screen == null
        && idleTicks >= config.afkSeconds * 20
        && !awakePlayers(minecraft).isEmpty();
  }

  private static void recordActivity(final Minecraft minecraft) {
    // Each call resets idleness; only AFK mode is ended, and sleep spectating goes on.
    idleTicks = 0;
    if (afkActive) {
      stop(minecraft);
    }
  }

  private static int[] anchoredPosition(
      final SleepSpectatorConfig.Anchor anchor,
      final int screenWidth,
      final int screenHeight,
      final int boxWidth,
      final int boxHeight,
      final int xOffset,
      final int yOffset) {
    // Right and bottom anchors measure the offset inward from the far edge; centre anchors shift
    // by it. Width 480 and box 146 give 167 for TOP_CENTER with offset 0 and 329 for TOP_RIGHT
    // with offset 5.
    final int x = switch (anchor) {
      case TOP_LEFT, BOTTOM_LEFT -> xOffset;
      case TOP_CENTER, BOTTOM_CENTER -> screenWidth / 2 - boxWidth / 2 + xOffset;
      case TOP_RIGHT, BOTTOM_RIGHT -> screenWidth - boxWidth - xOffset;
    };
    final int y = switch (anchor) {
      case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> yOffset;
      case BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> screenHeight - boxHeight - yOffset;
    };
    // Clamped at the left and top edges only.
    return new int[] {Math.max(0, x), Math.max(0, y)};
  }

  /**
   * A chat screen with empty starting text, so a sleeping player can chat while spectating, plus a
   * leave-bed button.
   */
  private static final class SleepSpectatorScreen extends ChatScreen {

    private Button leaveBedButton;

    private SleepSpectatorScreen() {
      super("");
    }

    @Override
    protected void init() {
      super.init();
      // 200 wide, centred, 40 above the bottom edge.
      leaveBedButton = Button.builder(Component.translatable("multiplayer.stopSleeping"), button -> wakeUp())
          .bounds(width / 2 - 100, height - 40, 200, 20)
          .build();
      addRenderableWidget(leaveBedButton);
    }

    @Override
    public void render(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
      // The overlay is drawn after super so it sits on top of the chat widgets.
      super.render(graphics, mouseX, mouseY, partialTick);
      final Minecraft minecraft = Minecraft.getInstance();
      if (minecraft.player != null && minecraft.level != null && minecraft.player.isSleeping()) {
        renderOverlay(minecraft, graphics);
      }
    }

    @Override
    public void renderBackground(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
      // With the fade disabled, no background is drawn, leaving the spectated view visible.
      if (!SleepSpectatorConfig.INSTANCE.disableSleepFade) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
      }
    }

    @Override
    public void onClose() {
      // Closing only asks to wake; the screen goes away through stop on a later tick, once the
      // player is no longer sleeping.
      wakeUp();
    }

    @Override
    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
      if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && handleClick(Minecraft.getInstance(), mouseX, mouseY)) {
        return true;
      }
      return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(final int keyCode, final int scanCode, final int modifiers) {
      final Minecraft minecraft = Minecraft.getInstance();
      // Escape asks to wake up rather than closing, matching shouldCloseOnEsc returning false.
      if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
        wakeUp();
        return true;
      }
      if (keyCode == GLFW.GLFW_KEY_LEFT) {
        cycle(minecraft, -1);
        return true;
      }
      if (keyCode == GLFW.GLFW_KEY_RIGHT) {
        cycle(minecraft, 1);
        return true;
      }
      return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean shouldCloseOnEsc() {
      return false;
    }

    @Override
    public boolean isPauseScreen() {
      // Not a pause screen, so single-player worlds keep running while spectating.
      return false;
    }

    private void wakeUp() {
      final Minecraft minecraft = Minecraft.getInstance();
      // Only sends the request; the camera and screen are restored by later ticks.
      if (minecraft.player != null && minecraft.player.connection != null) {
        minecraft.player.connection.send(new ServerboundPlayerCommandPacket(
            minecraft.player,
            ServerboundPlayerCommandPacket.Action.STOP_SLEEPING));
      }
    }
  }
}
