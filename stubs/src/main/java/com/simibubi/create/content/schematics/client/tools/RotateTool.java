// Stand-in for Create's RotateTool: the mouse wheel turns the preview a quarter.
package com.simibubi.create.content.schematics.client.tools;

public class RotateTool extends SchematicToolBase {
    @Override
    public boolean handleMouseWheel(double delta) {
        return step(() -> schematicHandler.getTransformation().rotate90(delta > 0));
    }
}
