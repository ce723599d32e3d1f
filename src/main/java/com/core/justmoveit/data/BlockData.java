/*
 * Holds one block's state, its position relative to an origin, and optional block-entity NBT.
 * toNBT writes the coordinates under "x", "y" and "z", the state's string form under "state", and
 * the block-entity tag under "blockEntity" only when present. fromNBT does not read any of these
 * keys back.
 */
package com.core.justmoveit.data;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockData {
    public final BlockState state;
    public final BlockPos relativePos;
    public final CompoundTag blockEntityData;
    
    public BlockData(BlockState state, BlockPos relativePos, CompoundTag blockEntityData) {
        this.state = state;
        this.relativePos = relativePos;
        this.blockEntityData = blockEntityData;
    }
    
    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", relativePos.getX());
        tag.putInt("y", relativePos.getY());
        tag.putInt("z", relativePos.getZ());
        tag.putString("state", state.toString());
        if (blockEntityData != null) {
            // The stored tag object is put into the result as is, with no copy made in this
            // method.
            tag.put("blockEntity", blockEntityData);
        }
        return tag;
    }
    
    public static BlockData fromNBT(CompoundTag tag) {
        // This method returns null for every tag, so callers must handle null.
        // BlockState is not deserialized; always returns null
        return null;
    }
}
