package com.core.justmoveit.selection;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.AABB;

/**
 * Represents a rectangular area selection by two corner positions
 */
public class AreaSelection {
    
    /**
     * A corner is null until it has been set, and getters that need both return null or zero until
     * then.
     */
    @Nullable
    private BlockPos firstCorner;
    
    @Nullable
    private BlockPos secondCorner;
    
    public AreaSelection() {
        this.firstCorner = null;
        this.secondCorner = null;
    }
    
    public AreaSelection(BlockPos firstCorner, BlockPos secondCorner) {
        this.firstCorner = firstCorner;
        this.secondCorner = secondCorner;
    }
    
    /**
     * Set the first corner of the selection
     */
    public void setFirstCorner(BlockPos pos) {
        this.firstCorner = pos;
    }
    
    /**
     * Set the second corner of the selection
     */
    public void setSecondCorner(BlockPos pos) {
        this.secondCorner = pos;
    }
    
    /**
     * Get the first corner
     */
    @Nullable
    public BlockPos getFirstCorner() {
        return firstCorner;
    }
    
    /**
     * Get the second corner
     */
    @Nullable
    public BlockPos getSecondCorner() {
        return secondCorner;
    }
    
    /**
     * Check if both corners are set
     */
    public boolean isComplete() {
        return firstCorner != null && secondCorner != null;
    }
    
    /**
     * Clear both corners
     */
    public void clear() {
        this.firstCorner = null;
        this.secondCorner = null;
    }
    
    /**
     * Get the AABB (axis-aligned bounding box) for this selection
     */
    @Nullable
    public AABB getAABB() {
        if (!isComplete()) {
            return null;
        }
        
        BlockPos min = getMinCorner();
        BlockPos max = getMaxCorner();
        
        // Block positions mark the lower corner of each block, so the maximum is extended by one
        // to enclose whole blocks. For corners (0,0,0) and (2,1,0) the box runs from 0,0,0 to
        // 3,2,1.
        return new AABB(
            min.getX(), min.getY(), min.getZ(),
            max.getX() + 1, max.getY() + 1, max.getZ() + 1
        );
    }
    
    /**
     * Get the minimum corner (lowest x, y, z)
     */
    @Nullable
    public BlockPos getMinCorner() {
        if (!isComplete()) {
            return null;
        }
        
        // Corners may be given in any order, so each axis is normalised on its own.
        return new BlockPos(
            Math.min(firstCorner.getX(), secondCorner.getX()),
            Math.min(firstCorner.getY(), secondCorner.getY()),
            Math.min(firstCorner.getZ(), secondCorner.getZ())
        );
    }
    
    /**
     * Get the maximum corner (highest x, y, z)
     */
    @Nullable
    public BlockPos getMaxCorner() {
        if (!isComplete()) {
            return null;
        }
        
        return new BlockPos(
            Math.max(firstCorner.getX(), secondCorner.getX()),
            Math.max(firstCorner.getY(), secondCorner.getY()),
            Math.max(firstCorner.getZ(), secondCorner.getZ())
        );
    }
    
    /**
     * Get the width of the selection (x dimension)
     */
    public int getSizeX() {
        if (!isComplete()) {
            return 0;
        }
        // The size is inclusive of both ends. For corners at x=3 and x=1 the width is 3.
        return Math.abs(firstCorner.getX() - secondCorner.getX()) + 1;
    }
    
    /**
     * Get the height of the selection (y dimension)
     */
    public int getSizeY() {
        if (!isComplete()) {
            return 0;
        }
        return Math.abs(firstCorner.getY() - secondCorner.getY()) + 1;
    }
    
    /**
     * Get the depth of the selection (z dimension)
     */
    public int getSizeZ() {
        if (!isComplete()) {
            return 0;
        }
        return Math.abs(firstCorner.getZ() - secondCorner.getZ()) + 1;
    }
    
    /**
     * Get the total volume (number of blocks)
     */
    public int getBlockCount() {
        // Returns 0 when incomplete. The product is in int, so very large selections can overflow.
        return getSizeX() * getSizeY() * getSizeZ();
    }
    
    /**
     * Validate if selection meets size constraints
     */
    public boolean isValid(int maxSizeX, int maxSizeY, int maxSizeZ, int maxBlockCount) {
        if (!isComplete()) {
            return false;
        }
        
        // Each axis limit is checked before the volume, so a selection within the volume limit is
        // still rejected if it is too long on one axis.
        if (getSizeX() > maxSizeX || getSizeY() > maxSizeY || getSizeZ() > maxSizeZ) {
            return false;
        }
        
        if (getBlockCount() > maxBlockCount) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Save to NBT
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        
        // Unset corners are left out of the tag rather than written as a sentinel, so load can
        // tell them apart.
        if (firstCorner != null) {
            tag.putLong("FirstCorner", firstCorner.asLong());
        }
        
        if (secondCorner != null) {
            tag.putLong("SecondCorner", secondCorner.asLong());
        }
        
        return tag;
    }
    
    /**
     * Load from NBT
     */
    public static AreaSelection load(CompoundTag tag) {
        AreaSelection selection = new AreaSelection();
        
        if (tag.contains("FirstCorner")) {
            // Corners are packed into a single long with BlockPos.asLong and unpacked with
            // BlockPos.of, so the two must stay paired.
            selection.firstCorner = BlockPos.of(tag.getLong("FirstCorner"));
        }
        
        if (tag.contains("SecondCorner")) {
            selection.secondCorner = BlockPos.of(tag.getLong("SecondCorner"));
        }
        
        return selection;
    }
    
    @Override
    public String toString() {
        if (!isComplete()) {
            return "AreaSelection[incomplete]";
        }
        // The original corners are printed as given, not the normalised min and max.
        return String.format("AreaSelection[%s to %s, size: %dx%dx%d]", 
            firstCorner, secondCorner, getSizeX(), getSizeY(), getSizeZ());
    }
}
