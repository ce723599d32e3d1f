// Stand-in for Create's MoveTool: the mouse wheel moves the preview along x.
package com.simibubi.create.content.schematics.client.tools;

public class MoveTool extends SchematicToolBase {
    @Override
    public boolean handleMouseWheel(double delta) {
        return step(() -> schematicHandler.getTransformation().move((int) Math.signum(delta), 0, 0));
    }
}
