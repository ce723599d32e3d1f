/*
 * Copies the blocks in a selection out of a level. captureFromWorld walks every cell of the
 * selection and keeps each non-air state and any block entity's saved data. Both are keyed by the
 * cell's offset from the selection's min corner.
 */
package com.core.justmoveit.structure;

import com.core.justmoveit.selection.AreaSelection;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The blocks of a selection, keyed by their position relative to the selection's min corner.
 */
public class CapturedStructure {
    /**
     * The selection's min corner. Every key in both maps is an offset from it.
     */
    private final BlockPos origin;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, CompoundTag> blockEntities = new HashMap<>();

    private CapturedStructure(BlockPos origin) {
        this.origin = origin;
    }

    /**
     * Records every non-air block in the selection and the saved data of each block entity there.
     */
    public static CapturedStructure captureFromWorld(Level level, AreaSelection selection) {
        CapturedStructure structure = new CapturedStructure(selection.getMinCorner());
        BlockPos.betweenClosedStream(selection.getMinCorner(), selection.getMaxCorner()).forEach(pos -> {
            BlockState state = level.getBlockState(pos);
            if (!state.isAir()) {
                // Example: with min corner (1,64,1), a block at (3,65,2) is stored under (2,1,1).
                BlockPos relativePos = pos.subtract(structure.origin);
                structure.blocks.put(relativePos, state);
                BlockEntity be = level.getBlockEntity(pos);
                if (be != null) {
                    // Each block entity is saved as it stands at capture time, keyed the same as
                    // its block.
                    structure.blockEntities.put(relativePos, be.saveWithFullMetadata(level.registryAccess()));
                }
            }
        });
        return structure;
    }

    /**
     * The structure's own map is returned, so changes made through it change the structure.
     */
    public Map<BlockPos, BlockState> getBlocks() {
        return blocks;
    }

    public Map<BlockPos, CompoundTag> getBlockEntities() {
        return blockEntities;
    }

    public int getBlockCount() {
        return blocks.size();
    }

    public BlockPos getOrigin() {
        return origin;
    }
}
