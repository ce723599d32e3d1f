/*
 * Exposes Create's schematic tool list by calling its getTools with true and returning it
 * unchanged.
 */
package com.core.justmoveit.client.tools;

import java.util.List;

// Exposes Create's schematic tool list
public class ToolType {
    public static List<com.simibubi.create.content.schematics.client.tools.ToolType> getTools() {
        return com.simibubi.create.content.schematics.client.tools.ToolType.getTools(true);
    }
}
