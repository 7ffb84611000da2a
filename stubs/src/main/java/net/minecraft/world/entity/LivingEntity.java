// Stand-in for the Minecraft 1.21.1 class: only what this project calls.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private boolean sleeping;

    protected LivingEntity(UUID uuid) {
        super(uuid);
    }

    public boolean isSleeping() {
        return sleeping;
    }

    // The stand-in host's own setter: the game sets this through a bed position.
    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }
}
