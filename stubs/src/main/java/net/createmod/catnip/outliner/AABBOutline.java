// Stand-in for Catnip's AABBOutline: the outline of a box, drawn as a line of text naming the box.
package net.createmod.catnip.outliner;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.render.SuperRenderTypeBuffer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AABBOutline {
    private AABB bb;

    public AABBOutline(AABB bb) {
        this.bb = bb;
    }

    public AABB getBounds() {
        return bb;
    }

    public void setBounds(AABB bb) {
        this.bb = bb;
    }

    public void render(PoseStack ms, SuperRenderTypeBuffer buffer, Vec3 camera, float partialTicks) {
        buffer.drawn().add("outline " + bb);
    }
}
