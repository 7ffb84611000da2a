// Stand-in for the NeoForge 21.1 class: only what this project calls.
package net.neoforged.fml;

public interface IExtensionPoint {
}
