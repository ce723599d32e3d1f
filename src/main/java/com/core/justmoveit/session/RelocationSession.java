package com.core.justmoveit.session;

import com.core.justmoveit.structure.CapturedStructure;
import com.core.justmoveit.structure.StructureTransform;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/**
 * Represents an active relocation session for a player.
 * Tracks the captured structure, transform, and placement state.
 */
public class RelocationSession {
    private final Player player;
    private final CapturedStructure capturedStructure;
    private final StructureTransform transform;
    private final BlockPos originalPosition;

    /**
     * Create a new relocation session.
     * 
     * @param player The player performing the relocation
     * @param capturedStructure The structure being relocated
     * @param originalPosition The original position (anchor point)
     */
    public RelocationSession(Player player, CapturedStructure capturedStructure, BlockPos originalPosition) {
        this.player = player;
        this.capturedStructure = capturedStructure;
        this.originalPosition = originalPosition;
        // Each session starts with no rotation and a null offset, so getTargetPosition returns
        // null until setTargetPosition is called.
        this.transform = new StructureTransform();
    }

    public Player getPlayer() {
        return player;
    }

    public CapturedStructure getCapturedStructure() {
        return capturedStructure;
    }

    public StructureTransform getTransform() {
        return transform;
    }

    public BlockPos getOriginalPosition() {
        return originalPosition;
    }

    /**
     * Get the target position of the structure.
     * Returns null if no target has been set yet.
     */
    @Nullable
    public BlockPos getTargetPosition() {
        // The target is the transform's offset itself, so setting a target and resetTransform act
        // on the same value.
        return transform.getOffset();
    }

    public void setTargetPosition(BlockPos pos) {
        // Passing null here clears the target again.
        transform.setOffset(pos);
    }

    /**
     * Rotate the structure 90 degrees clockwise.
     */
    public void rotateClockwise() {
        transform.rotateClockwise();
    }

    /**
     * Rotate the structure 90 degrees counter-clockwise.
     */
    public void rotateCounterClockwise() {
        transform.rotateCounterClockwise();
    }

    /**
     * Reset the transform to default state.
     */
    public void resetTransform() {
        // Clears rotation and target together; the original position and captured structure are
        // kept.
        transform.reset();
    }

    /**
     * Cancel the relocation session.
     */
    public void cancel() {
    }

    /**
     * Finalize the placement of the structure.
     */
    public void finalizePlacement() {
    }
}
