// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerboundPlayerCommandPacket implements Packet<Object> {
    private final Action action;

    public ServerboundPlayerCommandPacket(Entity entity, Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        STOP_SLEEPING
    }
}
