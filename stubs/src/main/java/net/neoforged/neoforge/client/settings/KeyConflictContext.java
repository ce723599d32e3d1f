// Stand-in for NeoForge's KeyConflictContext: IN_GAME mappings are active only while no screen is open.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    @Override
    public boolean isActive() {
        return this == UNIVERSAL || (this == GUI) == (Minecraft.getInstance().screen != null);
    }
}
