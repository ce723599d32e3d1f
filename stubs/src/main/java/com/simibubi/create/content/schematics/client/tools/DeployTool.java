// Stand-in for Create's DeployTool: a right-click puts the preview at the looked-at block.
package com.simibubi.create.content.schematics.client.tools;

public class DeployTool extends SchematicToolBase {
    @Override
    public boolean handleRightClick() {
        if (selectedPos == null) {
            return false;
        }
        schematicHandler.getTransformation().moveTo(selectedPos);
        schematicHandler.deploy();
        schematicHandler.markDirty();
        return true;
    }
}
