package com.core.justmoveit.client;

import net.createmod.catnip.render.DefaultSuperRenderTypeBuffer;
import net.createmod.catnip.render.SuperRenderTypeBuffer;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side event handler for JustMoveIt block relocation.
 * <p>
 * Handles tick updates, key bindings, mouse input, and rendering.
 */
@EventBusSubscriber(modid = "justmoveit", value = Dist.CLIENT)
public class CreateSchematicEventHandler {

    /**
     * One handler instance is shared by the tick, input and render events, so they all read and
     * change the same selection state.
     */
    private static final SchematicAndQuillHandler handler = new SchematicAndQuillHandler();

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        var mc = Minecraft.getInstance();
        
        // Update input handler
        handler.tick();
        
        // Handle key bindings (using click detection for toggle behavior)
        if (KeyBindings.ACTIVATE_RELOCATION.consumeClick()) {
            // consumeClick has already used up the press, so a press made with no player is
            // dropped rather than replayed later.
            if (mc.player != null) {
                if (handler.isActive()) {
                    handler.deactivate();
                } else {
                    handler.activate();
                }
            }
        }
        
        // Unlike the toggle above, these actions run even when there is no player.
        if (KeyBindings.UNDO.consumeClick()) {
            handler.undo();
        }
        
        if (KeyBindings.QUICK_PRINT.consumeClick()) {
            handler.printInstantly();
        }
        
        if (KeyBindings.COPY.consumeClick()) {
            handler.copySelection();
        }
        
        if (KeyBindings.PRINTER_SETTINGS.consumeClick()) {
            // Opening only when no screen is shown keeps this from replacing chat or another open
            // menu.
            if (mc.player != null && mc.screen == null) {
                PrinterSettingsScreen.open();
            }
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        // Forward scroll events to the handler
        if (handler.mouseScrolled(event.getScrollDeltaY())) {
            // Cancelling stops vanilla from also using this scroll, for example to change the
            // hotbar slot.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMouseInput(InputEvent.MouseButton.Pre event) {
        // Forward mouse button events to the handler
        // Note: GLFW action 1 = press, 0 = release, 2 = repeat
        if (handler.onMouseInput(event.getButton(), event.getAction() == GLFW.GLFW_PRESS)) {
            // Repeat (2) is passed as not pressed, the same as release. Cancelling keeps a handled
            // click from reaching vanilla attack or use handling.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Render after particles
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            // This event fires once for each render stage, so filtering to a single stage draws
            // the preview once per frame.
            return;
        }
        
        var mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        
        // Render the tool outline and ghost preview
        if (handler.hasCapturedStructure()) {
            SuperRenderTypeBuffer buffer = DefaultSuperRenderTypeBuffer.getInstance();
            handler.render(event.getPoseStack(), buffer, event.getCamera().getPosition());
        }
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Post event) {
        // This event fires once for each GUI layer, so filtering to the hotbar layer draws the tool
        // selection once per frame, above the hotbar.
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) {
            return;
        }

        // Render the tool selection UI
        var toolSelection = handler.getToolSelectionScreen();
        if (toolSelection != null) {
            float partialTicks = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(true);
            toolSelection.renderPassive(event.getGuiGraphics(), partialTicks);
        }
    }
    
    /**
     * Gets the handler instance for external access.
     */
    public static SchematicAndQuillHandler getHandler() {
        // Callers get the shared instance, not a copy, so their changes affect what the event
        // handlers see.
        return handler;
    }
}
