// Stand-in for Create's client SchematicHandler: the preview of the schematic item in hand, which Create's tools act on.
package com.simibubi.create.content.schematics.client;

import net.createmod.catnip.outliner.AABBOutline;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class SchematicHandler {
    private final SchematicTransformation transformation = new SchematicTransformation();
    private final AABB bounds = new AABB(0, 0, 0, 0, 0, 0);
    private final AABBOutline outline = new AABBOutline(bounds);
    private boolean deployed;

    public SchematicTransformation getTransformation() {
        return transformation;
    }

    public boolean isDeployed() {
        return deployed;
    }

    public void deploy() {
        deployed = true;
    }

    // Create rebuilds the preview's renderers here; nothing is rendered in this stand-in.
    public void markDirty() {
    }

    public AABB getBounds() {
        return bounds;
    }

    public AABBOutline getOutline() {
        return outline;
    }

    // Create prints the schematic item in hand; with none here, there is nothing to print.
    public void printInstantly() {
    }

    /**
     * Always null here. Create's gives the active schematic item.
     */
    public ItemStack getActiveSchematicItem() {
        return null;
    }
}
