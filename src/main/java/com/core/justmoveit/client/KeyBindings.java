/*
 * Declares five client key mappings that share one category and the in-game conflict context, each
 * with a GLFW keyboard default. It registers all five when the mod event bus fires
 * RegisterKeyMappingsEvent. The mappings are public static fields, so other client code polls them
 * directly, for example through consumeClick. A mapping created here but not passed to register
 * would not appear among the game's controls.
 */
package com.core.justmoveit.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side key bindings for JustMoveIt block relocation.
 */
@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class KeyBindings {

    /**
     * Translation key for the heading that groups all five mappings on the controls screen; every
     * mapping below passes this same value.
     */
    public static final String CATEGORY = "key.categories.justmoveit";

    /**
     * Activate block relocation mode.
     * Default: M
     */
    public static final KeyMapping ACTIVATE_RELOCATION = new KeyMapping(
        "key.justmoveit.activate",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_M,
        CATEGORY
    );

    /**
     * Undo the last operation.
     * Default: Z
     */
    public static final KeyMapping UNDO = new KeyMapping(
        "key.justmoveit.undo",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_Z,
        CATEGORY
    );

    /**
     * Quick print - place instantly.
     * Default: P
     */
    public static final KeyMapping QUICK_PRINT = new KeyMapping(
        "key.justmoveit.quick_print",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_P,
        CATEGORY
    );

    /**
     * Copy the current selection.
     * Default: C
     */
    public static final KeyMapping COPY = new KeyMapping(
        "key.justmoveit.copy",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_C,
        CATEGORY
    );

    /**
     * Open printer settings panel.
     * Default: G
     */
    public static final KeyMapping PRINTER_SETTINGS = new KeyMapping(
        "key.justmoveit.printer_settings",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_G,
        CATEGORY
    );

    // ============================================================================
    // Event Registration
    // ============================================================================

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Each field must be registered once here. The order of these calls has no effect on key
        // handling.
        event.register(ACTIVATE_RELOCATION);
        event.register(UNDO);
        event.register(QUICK_PRINT);
        event.register(COPY);
        event.register(PRINTER_SETTINGS);
    }
}
