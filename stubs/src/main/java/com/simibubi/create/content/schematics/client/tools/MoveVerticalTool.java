// Stand-in for Create's MoveVerticalTool: the mouse wheel moves the preview up or down.
package com.simibubi.create.content.schematics.client.tools;

public class MoveVerticalTool extends SchematicToolBase {
    @Override
    public boolean handleMouseWheel(double delta) {
        return step(() -> schematicHandler.getTransformation().move(0, (int) Math.signum(delta), 0));
    }
}
