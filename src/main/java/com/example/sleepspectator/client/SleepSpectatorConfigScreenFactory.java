/*
 * Registers SleepSpectatorConfigScreen with NeoForge as this mod's config screen, opened with the
 * calling screen as its parent.
 */
package com.example.sleepspectator.client;

import java.util.function.Supplier;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class SleepSpectatorConfigScreenFactory {
    private SleepSpectatorConfigScreenFactory() {
    }

    public static void register(ModContainer container) {
        // The mod container argument is ignored; only the parent screen is used.
        Supplier<IConfigScreenFactory> factory = () -> (modContainer, parent) -> new SleepSpectatorConfigScreen(parent);
        container.registerExtensionPoint(IConfigScreenFactory.class, factory);
    }
}
