/*
 * Entry point that, when the mod is constructed, wires networking payload registration onto the
 * mod bus and player login/logout handlers onto the game bus, then registers a config screen on
 * client distributions only.
 */
package com.example.sleepspectator;

import com.example.sleepspectator.network.ModNetworking;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

@Mod(SleepSpectatorMod.MOD_ID)
public class SleepSpectatorMod {
    public static final String MOD_ID = "sleepspectator";

    public SleepSpectatorMod(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(ModNetworking::registerPayloads);
        NeoForge.EVENT_BUS.addListener(ModNetworking::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(ModNetworking::onPlayerLoggedOut);
        // The dist check keeps the reflective lookup from running at all on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            registerClientConfigScreen(container);
        }
    }

    // The client-only factory is looked up by name so it is never loaded on a dedicated server.
    private static void registerClientConfigScreen(ModContainer container) {
        try {
            Class.forName("com.example.sleepspectator.client.SleepSpectatorConfigScreenFactory")
                    .getMethod("register", ModContainer.class)
                    .invoke(null, container);
        } catch (ReflectiveOperationException exception) {
            // Any reflection failure becomes an unchecked exception that stops mod construction: a
            // missing class, no static register(ModContainer), or an exception thrown inside it.
            throw new IllegalStateException("Failed to register Sleep Spectator config screen", exception);
        }
    }
}
