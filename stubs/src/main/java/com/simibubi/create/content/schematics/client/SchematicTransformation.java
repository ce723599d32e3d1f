// Stand-in for Create's SchematicTransformation: where a schematic preview stands, its turn in degrees and its mirrored axes.
package com.simibubi.create.content.schematics.client;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SchematicTransformation {
    private BlockPos anchor = BlockPos.ZERO;
    private int rotation;
    private int mirrorX = 1;
    private int mirrorZ = 1;

    public void startAt(BlockPos pos) {
        anchor = pos;
        rotation = 0;
        mirrorX = mirrorZ = 1;
    }

    public void moveTo(BlockPos pos) {
        anchor = pos;
    }

    public void move(int x, int y, int z) {
        anchor = anchor.offset(x, y, z);
    }

    public void rotate90(boolean clockwise) {
        rotation += clockwise ? 90 : -90;
    }

    public void flip(Direction.Axis axis) {
        if (axis == Direction.Axis.X) {
            mirrorX = -mirrorX;
        } else if (axis == Direction.Axis.Z) {
            mirrorZ = -mirrorZ;
        }
    }

    public int getRotationTarget() {
        return rotation;
    }

    public int getMirrorModifier(Direction.Axis axis) {
        return axis == Direction.Axis.X ? mirrorX : axis == Direction.Axis.Z ? mirrorZ : 1;
    }

    // Only the move is undone here; the turn and mirror are left out.
    public Vec3 toLocalSpace(Vec3 vec) {
        return vec.add(-anchor.getX(), -anchor.getY(), -anchor.getZ());
    }
}
