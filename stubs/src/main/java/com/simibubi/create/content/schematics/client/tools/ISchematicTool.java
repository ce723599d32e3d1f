// Stand-in for Create's ISchematicTool: what a schematic tool does with input.
package com.simibubi.create.content.schematics.client.tools;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.render.SuperRenderTypeBuffer;
import net.minecraft.world.phys.Vec3;

public interface ISchematicTool {
    void init();

    void updateSelection();

    boolean handleRightClick();

    boolean handleMouseWheel(double delta);

    void renderTool(PoseStack ms, SuperRenderTypeBuffer buffer, Vec3 camera);
}
