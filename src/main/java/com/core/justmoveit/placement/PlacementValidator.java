/*
 * Decides whether a captured structure may be placed at a target position. validate runs up to
 * three checks, each switched by a Config setting: loaded chunks, bedrock in the selection, then
 * collisions. It returns the first failure it finds, or success if every enabled check passes.
 * Each check turns the structure's relative positions into world positions with
 * transform.apply(relative, target). countCollisions and isCollision use the same non-air test but
 * return plain numbers and booleans instead of a result.
 */
package com.core.justmoveit.placement;

import com.core.justmoveit.Config;
import com.core.justmoveit.JustMoveIt;
import com.core.justmoveit.structure.CapturedStructure;
import com.core.justmoveit.structure.StructureTransform;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Validates structure placement before attempting to place blocks
 */
public class PlacementValidator {
    
    /**
     * Validate if a structure can be placed at the target location
     */
    public static ValidationResult validate(Level level, CapturedStructure structure, 
                                           BlockPos targetPos, StructureTransform transform) {
        
        if (Config.DEBUG_MODE.get()) {
            JustMoveIt.LOGGER.debug("Validating structure placement at {}", targetPos);
        }
        
        // Check if chunks are loaded
        if (Config.REQUIRE_LOADED_CHUNKS.get()) {
            // The chunk check runs before the collision check, so when it is enabled and fails, no
            // block states are read at unloaded positions.
            ValidationResult chunkResult = validateChunksLoaded(level, structure, targetPos, transform);
            if (!chunkResult.isValid()) {
                return chunkResult;
            }
        }
        
        // Check for bedrock
        if (!Config.ALLOW_BEDROCK_RELOCATION.get()) {
            // This check looks only at the captured states, not the target area, so it needs
            // neither the level nor the transform.
            ValidationResult bedrockResult = validateNoBedrockInSelection(structure);
            if (!bedrockResult.isValid()) {
                return bedrockResult;
            }
        }
        
        // Check for collisions (if in PREVENT mode)
        Config.CollisionMode mode = Config.COLLISION_MODE.get();
        // Only PREVENT mode can reject a placement here; any other mode skips the collision check
        // entirely.
        if (mode == Config.CollisionMode.PREVENT) {
            ValidationResult collisionResult = validateNoCollisions(level, structure, targetPos, transform);
            if (!collisionResult.isValid()) {
                return collisionResult;
            }
        }
        
        // All checks passed
        return ValidationResult.success();
    }
    
    /**
     * Validate that all required chunks are loaded
     */
    private static ValidationResult validateChunksLoaded(Level level, CapturedStructure structure, 
                                                         BlockPos targetPos, StructureTransform transform) {
        // Check each block position
        for (BlockPos relativePos : structure.getBlocks().keySet()) {
            BlockPos worldPos = transform.apply(relativePos, targetPos);
            
            // This stops at the first unloaded position, and the message names that world
            // position. An empty structure has no positions, so it passes.
            if (!level.isLoaded(worldPos)) {
                return ValidationResult.fail("Chunk at " + worldPos + " is not loaded");
            }
        }
        
        return ValidationResult.success();
    }
    
    /**
     * Validate that the structure selection doesn't contain bedrock
     */
    private static ValidationResult validateNoBedrockInSelection(CapturedStructure structure) {
        for (Map.Entry<BlockPos, BlockState> entry : structure.getBlocks().entrySet()) {
            // A single bedrock state anywhere in the capture rejects the whole structure, whatever
            // its position.
            if (entry.getValue().is(Blocks.BEDROCK)) {
                return ValidationResult.fail("Structure contains bedrock blocks");
            }
        }
        
        return ValidationResult.success();
    }
    
    /**
     * Validate that target area doesn't have colliding blocks
     */
    private static ValidationResult validateNoCollisions(Level level, CapturedStructure structure, 
                                                         BlockPos targetPos, StructureTransform transform) {
        int collisionCount = 0;
        
        // Unlike the chunk check, this scans every position before failing, so the message can
        // report a total. For example, three non-air targets give "Found 3 colliding blocks".
        for (BlockPos relativePos : structure.getBlocks().keySet()) {
            BlockPos worldPos = transform.apply(relativePos, targetPos);
            BlockState existingState = level.getBlockState(worldPos);
            
            // Count non-air blocks as collisions
            if (!existingState.isAir()) {
                // Any non-air state counts, including fluids such as water, since only isAir is
                // tested.
                collisionCount++;
                
                if (Config.DEBUG_MODE.get()) {
                    JustMoveIt.LOGGER.debug("Collision detected at {}: {}", worldPos, existingState);
                }
            }
        }
        
        if (collisionCount > 0) {
            return ValidationResult.fail("Found " + collisionCount + " colliding blocks");
        }
        
        return ValidationResult.success();
    }
    
    /**
     * Count colliding blocks for a transformed structure
     */
    public static int countCollisions(Level level, CapturedStructure structure, 
                                     BlockPos targetPos, StructureTransform transform) {
        // This gives the same total as validateNoCollisions but without the mode check or logging.
        // A result of 0 means every target position is air.
        int collisionCount = 0;
        
        for (BlockPos relativePos : structure.getBlocks().keySet()) {
            BlockPos worldPos = transform.apply(relativePos, targetPos);
            BlockState existingState = level.getBlockState(worldPos);
            
            if (!existingState.isAir()) {
                collisionCount++;
            }
        }
        
        return collisionCount;
    }
    
    /**
     * Check if a specific position would collide
     */
    public static boolean isCollision(Level level, BlockPos pos) {
        // This tests a single world position as given; no transform or structure offset is
        // applied.
        BlockState state = level.getBlockState(pos);
        return !state.isAir();
    }
}
