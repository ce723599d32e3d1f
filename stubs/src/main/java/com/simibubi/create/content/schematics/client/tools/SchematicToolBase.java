// Stand-in for Create's SchematicToolBase: a tool acting on Create's own schematic handler, and the block it looks at.
package com.simibubi.create.content.schematics.client.tools;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.CreateClient;
import com.simibubi.create.content.schematics.client.SchematicHandler;

import net.createmod.catnip.render.SuperRenderTypeBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class SchematicToolBase implements ISchematicTool {
    protected SchematicHandler schematicHandler;
    protected BlockPos selectedPos;

    @Override
    public void init() {
        schematicHandler = CreateClient.SCHEMATIC_HANDLER;
    }

    @Override
    public void updateSelection() {
        selectedPos = Minecraft.getInstance().hitResult instanceof BlockHitResult hit ? hit.getBlockPos() : null;
    }

    @Override
    public boolean handleRightClick() {
        return false;
    }

    @Override
    public boolean handleMouseWheel(double delta) {
        return false;
    }

    @Override
    public void renderTool(PoseStack ms, SuperRenderTypeBuffer buffer, Vec3 camera) {
    }

    // The wheel tools change a deployed preview by one step in the wheel's direction.
    protected boolean step(Runnable change) {
        if (!schematicHandler.isDeployed()) {
            return false;
        }
        change.run();
        schematicHandler.markDirty();
        return true;
    }
}
