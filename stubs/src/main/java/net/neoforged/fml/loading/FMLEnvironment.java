// Stand-in for the NeoForge 21.1 class of this name: ModLoader sets the side before loading mods.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist;
}
