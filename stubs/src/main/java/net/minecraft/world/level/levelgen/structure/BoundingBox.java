// Stand-in for Minecraft's BoundingBox: a box of block positions, both corners included.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Vec3i;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public static BoundingBox fromCorners(Vec3i a, Vec3i b) {
        return new BoundingBox(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public boolean isInside(Vec3i pos) {
        return pos.getX() >= minX && pos.getX() <= maxX && pos.getY() >= minY && pos.getY() <= maxY
                && pos.getZ() >= minZ && pos.getZ() <= maxZ;
    }
}
