/*
 * A non-pausing screen that edits the shared PrinterSettings singleton in place. Each of the four
 * setting buttons changes one value, either cycling the replace mode or flipping a flag, and then
 * rebuilds its own label from the new value. There is no save or cancel step: a click takes effect
 * at once for every reader of PrinterSettings.get(). init lays the buttons out in a centred
 * column, and render adds the title and a tooltip for the hovered setting. open and onClose switch
 * the client's current screen.
 */
package com.core.justmoveit.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Simple settings screen for printer configuration.
 * Accessed via keybind.
 */
public class PrinterSettingsScreen extends Screen {

    /**
     * SPACING is the button height of 20 plus a 4 pixel gap, so consecutive rows step down by 24.
     */
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int SPACING = 24;

    /**
     * A reference to the singleton, not a copy, so nothing needs to be written back when the
     * screen closes.
     */
    private final PrinterSettings settings = PrinterSettings.get();

    /**
     * The setting buttons are kept in fields only so that render can test which one is hovered;
     * the close button needs no field.
     */
    private Button replaceModeButton;
    private Button skipMissingButton;
    private Button protectBEButton;
    private Button cheatModeButton;

    public PrinterSettingsScreen() {
        super(Component.translatable("gui.justmoveit.printer_settings.title"));
    }

    @Override
    protected void init() {
        super.init();

        // Example on a 480 by 270 scaled window: centerX is 240 and startY is 85. The setting rows
        // sit at y 85, 109, 133 and 157, each spanning x 140 to 340. The close button sits at y 85
        // + 96 + 10 = 191.
        int centerX = this.width / 2;
        int startY = this.height / 2 - 50;

        // Replace mode button
        this.replaceModeButton = Button.builder(getReplaceModeText(), button -> {
            // The setting changes first and the label is rebuilt after, so the button shows the
            // new value. next() wraps by ordinal modulo 4, so SOLID_WITH_EMPTY cycles back to
            // DONT_REPLACE.
            settings.cycleReplaceMode();
            button.setMessage(getReplaceModeText());
        }).bounds(centerX - BUTTON_WIDTH / 2, startY, BUTTON_WIDTH, BUTTON_HEIGHT).build();
        this.addRenderableWidget(this.replaceModeButton);

        // Skip missing blocks toggle
        this.skipMissingButton = Button.builder(getSkipMissingText(), button -> {
            // The same order as the replace-mode button: flip the flag, then rebuild the label
            // from the flipped value.
            settings.toggleSkipMissingBlocks();
            button.setMessage(getSkipMissingText());
        }).bounds(centerX - BUTTON_WIDTH / 2, startY + SPACING, BUTTON_WIDTH, BUTTON_HEIGHT).build();
        this.addRenderableWidget(this.skipMissingButton);

        // Protect block entities toggle
        this.protectBEButton = Button.builder(getProtectBEText(), button -> {
            settings.toggleProtectBlockEntities();
            button.setMessage(getProtectBEText());
        }).bounds(centerX - BUTTON_WIDTH / 2, startY + SPACING * 2, BUTTON_WIDTH, BUTTON_HEIGHT).build();
        this.addRenderableWidget(this.protectBEButton);

        // Cheat mode toggle
        this.cheatModeButton = Button.builder(getCheatModeText(), button -> {
            settings.toggleCheatMode();
            button.setMessage(getCheatModeText());
        }).bounds(centerX - BUTTON_WIDTH / 2, startY + SPACING * 3, BUTTON_WIDTH, BUTTON_HEIGHT).build();
        this.addRenderableWidget(this.cheatModeButton);

        // Close button
        Button closeButton = Button.builder(Component.translatable("gui.justmoveit.printer_settings.close"), button -> {
            // The close button is half as wide and centred at centerX - 50. It has 10 extra pixels
            // above it to set it apart from the settings.
            this.onClose();
        }).bounds(centerX - 50, startY + SPACING * 4 + 10, 100, BUTTON_HEIGHT).build();
        this.addRenderableWidget(closeButton);
    }

    private Component getReplaceModeText() {
        // A switch expression over the enum with no default must cover every constant, so adding a
        // ReplaceMode constant stops this compiling until it gets a key here.
        String modeKey = switch (settings.getReplaceMode()) {
            case DONT_REPLACE -> "gui.justmoveit.printer_settings.replace_mode.dont_replace";
            case SOLID_WITH_SOLID -> "gui.justmoveit.printer_settings.replace_mode.solid_with_solid";
            case SOLID_WITH_ANY -> "gui.justmoveit.printer_settings.replace_mode.solid_with_any";
            case SOLID_WITH_EMPTY -> "gui.justmoveit.printer_settings.replace_mode.solid_with_empty";
        };
        // Builds the label as the translated setting name, a colon and space, then the translated
        // mode name.
        return Component.translatable("gui.justmoveit.printer_settings.replace_mode").append(": ")
                .append(Component.translatable(modeKey));
    }

    private Component getSkipMissingText() {
        // §a and §c are the game's legacy colour codes, so an enabled flag shows a green tick and
        // a disabled one a red cross.
        String status = settings.isSkipMissingBlocks() ? "§a✓" : "§c✗";
        return Component.translatable("gui.justmoveit.printer_settings.skip_missing").append(": ").append(Component.literal(status));
    }

    private Component getProtectBEText() {
        String status = settings.isProtectBlockEntities() ? "§a✓" : "§c✗";
        return Component.translatable("gui.justmoveit.printer_settings.protect_be").append(": ").append(Component.literal(status));
    }

    private Component getCheatModeText() {
        String status = settings.isCheatMode() ? "§a✓" : "§c✗";
        return Component.translatable("gui.justmoveit.printer_settings.cheat_mode").append(": ").append(Component.literal(status));
    }

    /**
     * The else-if chain shows at most one tooltip per frame, checking the buttons from top to
     * bottom.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background and then the widgets; the title and the tooltips follow,
        // so they sit above both.
        super.render(graphics, mouseX, mouseY, partialTick);

        // Draw title
        graphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 70, 0xFFFFFF);

        // Tooltips
        if (replaceModeButton.isHovered()) {
            graphics.renderTooltip(this.font,
                    Component.translatable("gui.justmoveit.printer_settings.replace_mode.tooltip"),
                    mouseX, mouseY);
        } else if (skipMissingButton.isHovered()) {
            graphics.renderTooltip(this.font,
                    Component.translatable("gui.justmoveit.printer_settings.skip_missing.tooltip"),
                    mouseX, mouseY);
        } else if (protectBEButton.isHovered()) {
            graphics.renderTooltip(this.font,
                    Component.translatable("gui.justmoveit.printer_settings.protect_be.tooltip"),
                    mouseX, mouseY);
        } else if (cheatModeButton.isHovered()) {
            graphics.renderTooltip(this.font,
                    Component.translatable("gui.justmoveit.printer_settings.cheat_mode.tooltip"),
                    mouseX, mouseY);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer world running while the screen is open.
        return false;
    }

    @Override
    public void onClose() {
        // Clears the current screen to return straight to gameplay rather than to whatever screen
        // came before.
        Minecraft.getInstance().setScreen(null);
    }

    public static void open() {
        // A fresh instance is built on every open, and init reads the current settings, so the
        // labels always reflect the values at open time.
        Minecraft.getInstance().setScreen(new PrinterSettingsScreen());
    }
}
