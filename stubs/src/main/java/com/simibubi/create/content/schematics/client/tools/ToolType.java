// Stand-in for Create's schematic ToolType: each tool and its name; printing is for creative players only.
package com.simibubi.create.content.schematics.client.tools;

import java.util.Arrays;
import java.util.List;

public enum ToolType {
    DEPLOY("Deploy", new DeployTool()),
    MOVE("Move", new MoveTool()),
    MOVE_Y("Move Vertically", new MoveVerticalTool()),
    ROTATE("Rotate", new RotateTool()),
    FLIP("Flip", new FlipTool()),
    PRINT("Print", new PlaceTool());

    /**
     * Create takes tool names from translations and gives each an icon; here names are fixed
     * English text.
     */
    private final String displayName;
    private final ISchematicTool tool;

    ToolType(String displayName, ISchematicTool tool) {
        this.displayName = displayName;
        this.tool = tool;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ISchematicTool getTool() {
        return tool;
    }

    public static List<ToolType> getTools(boolean creative) {
        return Arrays.stream(values()).filter(t -> creative || t != PRINT).toList();
    }
}
