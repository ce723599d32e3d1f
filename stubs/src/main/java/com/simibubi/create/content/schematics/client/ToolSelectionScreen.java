// Stand-in for Create's ToolSelectionScreen: the list of schematic tools, one of them selected.
package com.simibubi.create.content.schematics.client;

import java.util.List;
import java.util.function.Consumer;

import com.simibubi.create.content.schematics.client.tools.ToolType;

import net.minecraft.client.gui.GuiGraphics;

public class ToolSelectionScreen {
    private final List<ToolType> tools;
    private final Consumer<ToolType> callback;
    private int selection;

    public ToolSelectionScreen(List<ToolType> tools, Consumer<ToolType> callback) {
        this.tools = tools;
        this.callback = callback;
    }

    public void cycle(int direction) {
        selection = Math.floorMod(selection + direction, tools.size());
        callback.accept(tools.get(selection));
    }

    /**
     * Create draws icons and hints here; this stub only writes each tool name, marking the
     * selected one.
     */
    public void renderPassive(GuiGraphics graphics, float partialTicks) {
        for (int i = 0; i < tools.size(); i++) {
            graphics.drawString(null, (i == selection ? "* " : "  ") + tools.get(i).getDisplayName(), 10, 10 + i * 12, 0xFFFFFF);
        }
    }
}
