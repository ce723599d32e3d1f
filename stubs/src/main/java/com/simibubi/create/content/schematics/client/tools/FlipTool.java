// Stand-in for Create's FlipTool: the mouse wheel mirrors the preview across the x axis.
package com.simibubi.create.content.schematics.client.tools;

import net.minecraft.core.Direction;

public class FlipTool extends SchematicToolBase {
    @Override
    public boolean handleMouseWheel(double delta) {
        return step(() -> schematicHandler.getTransformation().flip(Direction.Axis.X));
    }
}
