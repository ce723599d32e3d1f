// Stand-in for Minecraft's GuiGraphics: records the text and tooltips drawn, in order, so they can be printed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public List<String> drawn() {
        return drawn;
    }

    /**
     * Ignores font, position and colour, unlike Minecraft; § formatting codes are stripped, not
     * applied.
     */
    public void drawString(Font font, String text, int x, int y, int color) {
        drawn.add(text.replaceAll("§.", ""));
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        drawn.add("tooltip: " + text.getString().replaceAll("§.", ""));
    }
}
