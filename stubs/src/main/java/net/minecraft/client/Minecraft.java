// Stand-in for Minecraft's client: the player, level and screen that the host sets up. No window, no rendering.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public HitResult hitResult;
    private final User user = new User("Dev");
    /**
     * The partial tick is always 1 here, however far the tick has run.
     */
    private final DeltaTracker timer = runsNormally -> 1.0F;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public DeltaTracker getTimer() {
        return timer;
    }

    // A scaled GUI of 427 x 240, as on an 854 x 480 window.
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
