/*
 * Forwards client-side NeoForge events to SleepCameraController: ticks, mouse and key input both
 * in the world and while a screen is open, screens opening, and drawing after the HUD and after
 * each screen. The annotation registers the class on the client event bus, so no other setup is
 * needed. Only the GUI layer handler decides anything here: it asks the controller whether to hide
 * the vanilla sleep overlay.
 */
package com.example.sleepspectator.client;

import com.example.sleepspectator.SleepSpectatorMod;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = SleepSpectatorMod.MOD_ID, value = Dist.CLIENT)
public final class SleepSpectatorClient {
    private SleepSpectatorClient() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        SleepCameraController.onClientTick(event);
    }

    @SubscribeEvent
    public static void onMouseButton(InputEvent.MouseButton.Pre event) {
        SleepCameraController.onMouseButton(event);
    }

    @SubscribeEvent
    public static void onScreenMouseButton(ScreenEvent.MouseButtonPressed.Pre event) {
        SleepCameraController.onScreenMouseButton(event);
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        SleepCameraController.onScreenOpening(event);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        SleepCameraController.onKey(event);
    }

    @SubscribeEvent
    public static void onScreenKey(ScreenEvent.KeyPressed.Pre event) {
        SleepCameraController.onScreenKey(event);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        SleepCameraController.onRenderGui(event);
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        SleepCameraController.onScreenRender(event);
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        // Only the sleep overlay layer is checked and every other layer passes untouched;
        // cancelling the Pre event skips drawing that layer for this frame.
        if (event.getName().equals(VanillaGuiLayers.SLEEP_OVERLAY)
                && SleepCameraController.shouldHideSleepOverlay(Minecraft.getInstance())) {
            event.setCanceled(true);
        }
    }
}
