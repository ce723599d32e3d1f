package com.core.justmoveit.placement;

import com.core.justmoveit.Config;
import com.core.justmoveit.JustMoveIt;
import com.core.justmoveit.structure.CapturedStructure;
import com.core.justmoveit.structure.StructureTransform;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Service for placing captured structures in the world
 */
public class StructurePlacementService {
    
    /**
     * Place a structure at the target position with the given transformation
     * Returns true if placement was successful
     */
    public static boolean placeStructure(ServerLevel level, CapturedStructure structure, 
                                        BlockPos targetPos, StructureTransform transform) {
        
        if (Config.LOG_STRUCTURE_OPERATIONS.get()) {
            JustMoveIt.LOGGER.info("Placing structure at {} with transform: {}", targetPos, transform);
        }
        
        // Validate placement
        ValidationResult validation = PlacementValidator.validate(level, structure, targetPos, transform);
        // Nothing in the world is touched when validation fails.
        if (!validation.isValid()) {
            JustMoveIt.LOGGER.warn("Structure placement validation failed: {}", validation.getErrorMessage());
            return false;
        }
        
        // Validation failures return above without logging an error; only exceptions raised while
        // changing blocks are caught here.
        try {
            // First pass: Clear the area if in REPLACE mode
            if (Config.COLLISION_MODE.get() == Config.CollisionMode.REPLACE) {
                // In REPLACE mode every target position is removed before any block is placed, so
                // existing blocks in the footprint do not survive under the new ones.
                clearArea(level, structure, targetPos, transform);
            }
            
            // Second pass: Place blocks
            placeBlocks(level, structure, targetPos, transform);
            
            // Third pass: Restore block entities (if enabled)
            if (Config.PRESERVE_BLOCK_ENTITIES.get()) {
                // Block entity data is loaded after all blocks exist, because the block entity at
                // each target is only looked up once its block has been set.
                restoreBlockEntities(level, structure, targetPos, transform);
            }
            
            if (Config.LOG_STRUCTURE_OPERATIONS.get()) {
                // The reported count comes from the structure, not from how many blocks actually
                // changed.
                JustMoveIt.LOGGER.info("Successfully placed structure with {} blocks", structure.getBlockCount());
            }
            
            return true;
            
        } catch (Exception e) {
            // A failure part way through leaves any blocks already cleared or placed in the world,
            // and false is returned.
            JustMoveIt.LOGGER.error("Error placing structure", e);
            return false;
        }
    }
    
    /**
     * Clear the target area before placing (for REPLACE collision mode)
     */
    private static void clearArea(ServerLevel level, CapturedStructure structure, 
                                 BlockPos targetPos, StructureTransform transform) {
        for (BlockPos relativePos : structure.getBlocks().keySet()) {
            BlockPos worldPos = transform.apply(relativePos, targetPos);
            // The second argument is the "moving" flag, and false is passed.
            level.removeBlock(worldPos, false);
        }
    }
    
    /**
     * Place all blocks from the captured structure
     */
    private static void placeBlocks(ServerLevel level, CapturedStructure structure, 
                                   BlockPos targetPos, StructureTransform transform) {
        int blocksPlaced = 0;
        
        for (Map.Entry<BlockPos, BlockState> entry : structure.getBlocks().entrySet()) {
            BlockPos relativePos = entry.getKey();
            BlockPos worldPos = transform.apply(relativePos, targetPos);
            BlockState originalState = entry.getValue();
            
            // Apply rotation to block state
            BlockState rotatedState = originalState.rotate(transform.getRotation());
            
            // Place the block
            level.setBlock(worldPos, rotatedState, Block.UPDATE_ALL); // Flags: update neighbors + send to clients
            // Counts every setBlock call, whatever it returns.
            blocksPlaced++;
            
            // Progress is logged every 100 blocks, for example at 100, 200 and 300 for a 350-block
            // structure.
            if (Config.DEBUG_MODE.get() && blocksPlaced % 100 == 0) {
                JustMoveIt.LOGGER.debug("Placed {} blocks...", blocksPlaced);
            }
        }
        
        if (Config.DEBUG_MODE.get()) {
            JustMoveIt.LOGGER.debug("Placed {} total blocks", blocksPlaced);
        }
    }
    
    /**
     * Restore block entity data to correct positions
     */
    private static void restoreBlockEntities(ServerLevel level, CapturedStructure structure, 
                                            BlockPos targetPos, StructureTransform transform) {
        int entitiesRestored = 0;
        
        for (Map.Entry<BlockPos, CompoundTag> entry : structure.getBlockEntities().entrySet()) {
            BlockPos relativePos = entry.getKey();
            BlockPos worldPos = transform.apply(relativePos, targetPos);
            
            // Get the block entity at the new position
            BlockEntity blockEntity = level.getBlockEntity(worldPos);
            
            // Positions whose placed block has no block entity are skipped without a warning.
            if (blockEntity != null) {
                try {
                    // Update the NBT data with the new position
                    CompoundTag nbt = entry.getValue().copy();
                    // The stored coordinates are those of the capture position, so they are
                    // replaced with the target position before loading.
                    nbt.putInt("x", worldPos.getX());
                    nbt.putInt("y", worldPos.getY());
                    nbt.putInt("z", worldPos.getZ());
                    
                    // Load the NBT into the block entity
                    blockEntity.loadWithComponents(nbt, level.registryAccess());
                    blockEntity.setChanged();
                    
                    entitiesRestored++;
                    
                } catch (Exception e) {
                    // One bad entry is logged and skipped so the remaining block entities are
                    // still restored.
                    JustMoveIt.LOGGER.warn("Failed to restore block entity at {}: {}", worldPos, e.getMessage());
                }
            }
        }
        
        if (Config.DEBUG_MODE.get()) {
            JustMoveIt.LOGGER.debug("Restored {} block entities", entitiesRestored);
        }
    }
    
    /**
     * Remove the captured structure from its original position
     */
    public static void removeStructure(ServerLevel level, CapturedStructure structure) {
        if (Config.LOG_STRUCTURE_OPERATIONS.get()) {
            JustMoveIt.LOGGER.info("Removing structure from original position");
        }
        
        BlockPos origin = structure.getOrigin();
        
        for (Map.Entry<BlockPos, BlockState> entry : structure.getBlocks().entrySet()) {
            BlockPos relativePos = entry.getKey();
            // Positions here use a plain origin offset with no transform, so removal works on the
            // layout as captured.
            BlockPos worldPos = origin.offset(relativePos);
            
            // Remove the block
            level.removeBlock(worldPos, false);
        }
        
        if (Config.DEBUG_MODE.get()) {
            JustMoveIt.LOGGER.debug("Removed {} blocks from original position", structure.getBlockCount());
        }
    }
    
    /**
     * Restore the structure to its original position
     */
    public static void restoreToOriginal(ServerLevel level, CapturedStructure structure) {
        if (Config.LOG_STRUCTURE_OPERATIONS.get()) {
            JustMoveIt.LOGGER.info("Restoring structure to original position");
        }
        
        // Use identity transform at original position
        StructureTransform identityTransform = new StructureTransform();
        // This goes through full validation, so in PREVENT mode any block still at the origin
        // makes the restore fail silently, because the boolean result is ignored.
        placeStructure(level, structure, structure.getOrigin(), identityTransform);
    }
}
