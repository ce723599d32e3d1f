/*
 * Client-only screen that shows the player's relocation state and offers buttons for it. On each
 * init it reads the player's selection and session from the shared RelocationSessionManager and
 * picks one of three modes: placement when the session holds a captured structure, capture when
 * the selection is complete, otherwise selection. setupButtons then adds that mode's buttons plus
 * a close button, and render draws a mode title and status lines every frame. Several buttons only
 * send chat hints and close the screen, pointing the player to shift-right-click with the tool for
 * the actual capture or placement.
 */
package com.core.justmoveit.client.gui;

import com.core.justmoveit.selection.AreaSelection;
import com.core.justmoveit.session.RelocationSession;
import com.core.justmoveit.session.RelocationSessionManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * GUI screen for structure relocation tool
 */
@OnlyIn(Dist.CLIENT)
public class RelocationScreen extends Screen {
    /**
     * Fetched once in the constructor; selection and session below are re-read from it on every
     * init.
     */
    private final RelocationSessionManager sessionManager;
    /**
     * Either of these may be null when the player has no selection or session yet.
     */
    private AreaSelection selection;
    private RelocationSession session;

    private enum Mode {
        SELECTION,  // Selecting the area
        CAPTURED,   // Selection complete, ready to capture
        PLACEMENT   // Placement mode active
    }

    /**
     * Stays SELECTION if init returns early because there is no player.
     */
    private Mode currentMode = Mode.SELECTION;

    public RelocationScreen() {
        super(Component.literal("Structure Relocation"));
        this.sessionManager = RelocationSessionManager.getInstance();
    }

    @Override
    protected void init() {
        super.init();

        Minecraft mc = Minecraft.getInstance();
        // Without a player no widgets are added at all, not even the close button, and render
        // still draws the selection-mode text.
        if (mc.player == null) return;

        selection = sessionManager.getSelection(mc.player);
        session = sessionManager.getSession(mc.player);

        // Determine current mode
        if (session != null && session.getCapturedStructure() != null) {
            // The session check comes first, so a captured structure wins even when a complete
            // selection also exists.
            currentMode = Mode.PLACEMENT;
        } else if (selection != null && selection.isComplete()) {
            currentMode = Mode.CAPTURED;
        } else {
            currentMode = Mode.SELECTION;
        }

        setupButtons();
    }

    private void setupButtons() {
        // Buttons stack 25 pixels apart from 60 pixels above the vertical center; e.g. with height
        // 240, startY is 60 and the close button sits at y 210.
        int centerX = width / 2;
        int startY = height / 2 - 60;

        // Mode-specific buttons
        switch (currentMode) {
            // Each helper adds that mode's buttons into the same column layout using centerX and
            // startY.
            case SELECTION -> setupSelectionButtons(centerX, startY);
            case CAPTURED -> setupCaptureButtons(centerX, startY);
            case PLACEMENT -> setupPlacementButtons(centerX, startY);
        }

        // Always show close button
        addRenderableWidget(Button.builder(Component.literal("Close [Esc]"), b -> onClose())
            .bounds(centerX - 100, height - 30, 200, 20)
            .build());
    }

    private void setupSelectionButtons(int centerX, int startY) {
        // Info about selection process
        Button selectionInfo = Button.builder(
            Component.literal("Select First Corner"),
            button -> {
                // This label button only closes the screen so the player can click corners in the
                // world.
                onClose();
            }
        ).bounds(centerX - 100, startY, 200, 20).build();
        addRenderableWidget(selectionInfo);

        // Help text
        Button helpButton = Button.builder(
            Component.literal("Help"),
            button -> {
                // Sends two chat lines and leaves the screen open.
                if (minecraft != null && minecraft.player != null) {
                    minecraft.player.sendSystemMessage(
                        Component.literal("§eUse Relocation Tool to select two corners"));
                    minecraft.player.sendSystemMessage(
                        Component.literal("§7Right-click first block, then right-click second block"));
                }
            }
        ).bounds(centerX - 100, startY + 25, 200, 20).build();
        addRenderableWidget(helpButton);
    }

    private void setupCaptureButtons(int centerX, int startY) {
        // Capture button
        Button captureButton = Button.builder(
            Component.literal("Capture Structure"),
            button -> {
                // Only a hint is sent; no capture happens from this button.
                if (minecraft != null && minecraft.player != null) {
                    minecraft.player.sendSystemMessage(
                        Component.literal("§aCapturing structure... (Shift+Right-click with tool)"));
                }
                onClose();
            }
        ).bounds(centerX - 100, startY, 200, 20).build();
        addRenderableWidget(captureButton);

        // Selection info
        if (selection != null) {
            // Placed at startY + 50, leaving the startY + 25 row empty in this mode.
            addRenderableWidget(Button.builder(
                Component.literal("Clear Selection"),
                button -> {
                    if (minecraft != null && minecraft.player != null) {
                        sessionManager.clearSelection(minecraft.player);
                        // rebuildWidgets clears the old widgets and calls init again, so only the
                        // buttons for the new mode are shown after the selection is cleared.
                        rebuildWidgets(); // Refresh
                    }
                }
            ).bounds(centerX - 100, startY + 50, 200, 20).build());
        }
    }

    private void setupPlacementButtons(int centerX, int startY) {
        // Rotation buttons
        addRenderableWidget(Button.builder(
            Component.literal("Rotate Clockwise []]"),
            button -> {
                // The session reference comes from init; render reads its rotation every frame, so
                // the new value shows on the next frame.
                if (session != null) {
                    session.rotateClockwise();
                }
            }
        ).bounds(centerX - 100, startY, 95, 20).build());

        // The two rotate buttons are 95 wide at centerX - 100 and centerX + 5, so together they
        // span the 200-pixel column with a 10-pixel gap.
        addRenderableWidget(Button.builder(
            Component.literal("Rotate CCW [[]"),
            button -> {
                if (session != null) {
                    session.rotateCounterClockwise();
                }
            }
        ).bounds(centerX + 5, startY, 95, 20).build());

        // Confirm placement
        addRenderableWidget(Button.builder(
            Component.literal("Confirm Placement [Enter]"),
            button -> {
                // Like the capture button, this only sends a hint and closes; placement itself is
                // not performed here.
                if (minecraft != null && minecraft.player != null) {
                    minecraft.player.sendSystemMessage(
                        Component.literal("§aPlacing structure... (Shift+Right-click with tool)"));
                }
                onClose();
            }
        ).bounds(centerX - 100, startY + 25, 200, 20).build());

        // Cancel
        addRenderableWidget(Button.builder(
            Component.literal("Cancel [Esc]"),
            button -> {
                // The session is cleared before the message and close, so reopening the screen no
                // longer finds a captured structure and falls back to capture or selection mode.
                if (minecraft != null && minecraft.player != null) {
                    sessionManager.clearSession(minecraft.player);
                    minecraft.player.sendSystemMessage(
                        Component.literal("§cRelocation cancelled"));
                }
                onClose();
            }
        ).bounds(centerX - 100, startY + 50, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the background and then the widgets, so the title and status text below sit above both.
        super.render(graphics, mouseX, mouseY, partialTick);

        // Title based on mode
        String title = switch (currentMode) {
            case SELECTION -> "Structure Relocation - Selection Mode";
            case CAPTURED -> "Structure Relocation - Ready to Capture";
            case PLACEMENT -> "Structure Relocation - Placement Mode";
        };

        // The title sits at y 20 and the two status lines at 40 and 52, above the button column.
        graphics.drawCenteredString(font, title, width / 2, 20, 0xFFFFFF);

        // Status info
        int infoY = 40;
        if (currentMode == Mode.SELECTION) {
            graphics.drawCenteredString(font, "§7Use Relocation Tool to select area",
                width / 2, infoY, 0xAAAAAA);
            graphics.drawCenteredString(font, "§7Right-click two corners to create selection",
                width / 2, infoY + 12, 0xAAAAAA);
        } else if (currentMode == Mode.CAPTURED && selection != null) {
            // Sizes and block count are read from the AreaSelection each frame.
            graphics.drawCenteredString(font,
                String.format("§aSelected: %dx%dx%d (%d blocks)",
                    selection.getSizeX(), selection.getSizeY(), selection.getSizeZ(),
                    selection.getBlockCount()),
                width / 2, infoY, 0x55FF55);
            graphics.drawCenteredString(font, "§7Ready to capture structure",
                width / 2, infoY + 12, 0xAAAAAA);
        } else if (currentMode == Mode.PLACEMENT && session != null) {
            graphics.drawCenteredString(font, "§aStructure captured!",
                width / 2, infoY, 0x55FF55);
            // The rotation is printed through its string form.
            graphics.drawCenteredString(font,
                String.format("§7Rotation: %s", session.getTransform().getRotation()),
                width / 2, infoY + 12, 0xAAAAAA);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }

    /**
     * A new instance is created on every open, so the mode is always recomputed from the current
     * session state.
     */
    public static void open() {
        Minecraft.getInstance().setScreen(new RelocationScreen());
    }
}
