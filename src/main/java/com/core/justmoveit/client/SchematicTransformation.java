package com.core.justmoveit.client;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Where the held structure stands: an anchor block, quarter turns about it and mirrored axes.
 * A block at local position p stands at anchor + turn(mirror(p)): the mirror acts on the
 * structure's own axes first, then the turn, clockwise seen from above.
 */
public class SchematicTransformation {
    private BlockPos anchor = BlockPos.ZERO;
    private int turns;
    private boolean mirrorX;
    private boolean mirrorZ;

    public void startAt(BlockPos pos) {
        anchor = pos;
        turns = 0;
        mirrorX = false;
        mirrorZ = false;
    }

    public void moveTo(BlockPos pos) {
        anchor = pos;
    }

    public void move(int x, int y, int z) {
        anchor = anchor.offset(x, y, z);
    }

    public void rotate90(boolean clockwise) {
        // floorMod keeps turns in 0..3, so one counterclockwise turn from 0 gives 3.
        turns = Math.floorMod(turns + (clockwise ? 1 : -1), 4);
    }

    /**
     * Mirrors across the given world axis. After an odd number of turns the structure's other
     * axis lies along it.
     */
    public void flip(Direction.Axis axis) {
        if (axis == Direction.Axis.Y) {
            return;
        }
        // At an even number of turns the world X axis is the structure's x, so it toggles mirrorX.
        // At an odd number, world X lies along the structure's z and toggles mirrorZ. For world Z
        // it is the other way round.
        if ((axis == Direction.Axis.X) == (turns % 2 == 0)) {
            mirrorX = !mirrorX;
        } else {
            mirrorZ = !mirrorZ;
        }
    }

    public int getRotationTarget() {
        return turns * 90;
    }

    public int getMirrorModifier(Direction.Axis axis) {
        return axis == Direction.Axis.X && mirrorX || axis == Direction.Axis.Z && mirrorZ ? -1 : 1;
    }

    public BlockPos getAnchor() {
        return anchor;
    }

    /**
     * The rotation and mirror under which the server, turning each relative position first and
     * then mirroring it (LEFT_RIGHT flips z), puts each block where this transformation shows it.
     * A mirrored x equals a mirrored z and a half turn.
     */
    public Rotation getRotation() {
        // With one axis mirrored, the turn runs the other way. Example: turns 1 with mirrorX gives
        // 2 - 1 = 1. Local (x, z) becomes (-z, -x) on the client, and a clockwise turn then a z
        // flip gives the same.
        int serverTurns = mirrorX == mirrorZ ? turns + (mirrorX ? 2 : 0) : (mirrorX ? 2 : 0) - turns;
        // Rotation's constants are in clockwise quarter-turn order, so the index is the number of
        // clockwise turns.
        return Rotation.values()[Math.floorMod(serverTurns, 4)];
    }

    public Mirror getMirror() {
        return mirrorX != mirrorZ ? Mirror.LEFT_RIGHT : Mirror.NONE;
    }

    /**
     * Maps a world point into the structure's own frame. Turns and mirrors act about the centre
     * of the anchor block, so whole blocks map onto whole blocks.
     */
    public Vec3 toLocalSpace(Vec3 vec) {
        // This is the inverse of toWorldSpace: subtract the anchor centre, undo the turn, then
        // undo the mirror.
        double[] xz = turn(vec.x() - anchor.getX() - 0.5, vec.z() - anchor.getZ() - 0.5, -turns);
        return new Vec3(0.5 + (mirrorX ? -xz[0] : xz[0]), vec.y() - anchor.getY(), 0.5 + (mirrorZ ? -xz[1] : xz[1]));
    }

    /**
     * The world box that a box in the structure's own frame covers.
     */
    public AABB toWorldSpace(AABB local) {
        // AABB orders each pair of coordinates, so a turned or mirrored box stays valid. Example:
        // a 3x2x2 box at anchor (11,64,1), one turn, mirrorZ, gives 11..13, 64..66, 1..4.
        return new AABB(toWorldSpace(local.minX, local.minY, local.minZ), toWorldSpace(local.maxX, local.maxY, local.maxZ));
    }

    private Vec3 toWorldSpace(double x, double y, double z) {
        double[] xz = turn(mirrorX ? 0.5 - x : x - 0.5, mirrorZ ? 0.5 - z : z - 0.5, turns);
        return new Vec3(anchor.getX() + 0.5 + xz[0], anchor.getY() + y, anchor.getZ() + 0.5 + xz[1]);
    }

    private static double[] turn(double x, double z, int clockwiseTurns) {
        // floorMod turns a negative count into the same clockwise count, so -1 does three turns.
        for (int i = Math.floorMod(clockwiseTurns, 4); i > 0; i--) {
            double oldX = x;
            // One clockwise quarter turn seen from above maps (x, z) to (-z, x), so east (1,0)
            // becomes south (0,1).
            x = -z;
            z = oldX;
        }
        return new double[] {x, z};
    }
}
