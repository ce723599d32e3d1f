// Stand-in for Create's client class: Create's own schematic handler.
package com.simibubi.create;

import com.simibubi.create.content.schematics.client.SchematicHandler;

public class CreateClient {
    public static final SchematicHandler SCHEMATIC_HANDLER = new SchematicHandler();
}
