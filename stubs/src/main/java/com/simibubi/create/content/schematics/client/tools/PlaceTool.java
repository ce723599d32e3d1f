// Stand-in for Create's PlaceTool: a right-click prints the schematic at once.
package com.simibubi.create.content.schematics.client.tools;

public class PlaceTool extends SchematicToolBase {
    @Override
    public boolean handleRightClick() {
        schematicHandler.printInstantly();
        return true;
    }
}
