package com.core.justmoveit.structure;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Rotation;

/**
 * Represents transformations applied to a structure (rotation and offset).
 * Supports 90-degree increment rotations around the Y axis.
 */
public class StructureTransform {
    private Rotation rotation;
    @Nullable
    private BlockPos offset;

    public StructureTransform() {
        // Identity transform: no rotation, and a null offset means no translation.
        this.rotation = Rotation.NONE;
        this.offset = null;
    }

    public StructureTransform(Rotation rotation, BlockPos offset) {
        this.rotation = rotation;
        this.offset = offset;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    @Nullable
    public BlockPos getOffset() {
        return offset;
    }

    public void setOffset(BlockPos offset) {
        this.offset = offset;
    }

    /**
     * Rotate clockwise by 90 degrees.
     */
    public void rotateClockwise() {
        // Each step advances one quarter turn; four calls return to NONE.
        rotation = switch (rotation) {
            case NONE -> Rotation.CLOCKWISE_90;
            case CLOCKWISE_90 -> Rotation.CLOCKWISE_180;
            case CLOCKWISE_180 -> Rotation.COUNTERCLOCKWISE_90;
            case COUNTERCLOCKWISE_90 -> Rotation.NONE;
        };
    }

    /**
     * Rotate counter-clockwise by 90 degrees.
     */
    public void rotateCounterClockwise() {
        // Exact inverse of rotateClockwise, so one call of each cancels out.
        rotation = switch (rotation) {
            case NONE -> Rotation.COUNTERCLOCKWISE_90;
            case CLOCKWISE_90 -> Rotation.NONE;
            case CLOCKWISE_180 -> Rotation.CLOCKWISE_90;
            case COUNTERCLOCKWISE_90 -> Rotation.CLOCKWISE_180;
        };
    }

    /**
     * Reset the transform to identity.
     */
    public void reset() {
        rotation = Rotation.NONE;
        offset = null;
    }

    /**
     * Apply this transform to a position.
     * 
     * @param rel The position relative to the anchor, such as a structure-relative key
     * @param anchor The reference point for rotation
     * @return The transformed position
     */
    public BlockPos apply(BlockPos rel, BlockPos anchor) {
        // Rotate
        BlockPos rotated = switch (rotation) {
            // Rotation is about the Y axis through the anchor; Y is never changed. Example for
            // CLOCKWISE_90 with rel (1, 0, 0): result (0, 0, 1).
            case NONE -> rel;
            case CLOCKWISE_90 -> new BlockPos(-rel.getZ(), rel.getY(), rel.getX());
            case CLOCKWISE_180 -> new BlockPos(-rel.getX(), rel.getY(), -rel.getZ());
            case COUNTERCLOCKWISE_90 -> new BlockPos(rel.getZ(), rel.getY(), -rel.getX());
        };
        
        // Apply offset
        if (offset != null) {
            // The offset is added after rotation as a relative shift, not an absolute target.
            // Example: rel (1,0,0), anchor (4,64,0), CLOCKWISE_90, offset (10,0,0) gives (0,0,1)
            // + (10,0,0) + anchor = (14,64,1).
            rotated = rotated.offset(offset);
        }
        
        // Return to world space
        return rotated.offset(anchor);
    }

    /**
     * Get the rotated direction based on this transform.
     */
    public Direction rotate(Direction direction) {
        // Uses the block Rotation mapping so block facings turn with the same rotation as
        // positions.
        return rotation.rotate(direction);
    }

    @Override
    public String toString() {
        return String.format("StructureTransform[rotation=%s, offset=%s]", rotation, offset);
    }
}
