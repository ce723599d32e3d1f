// Stand-in for Minecraft's BlockEntity: keeps its saved data in one CompoundTag.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private CompoundTag data = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public CompoundTag getPersistentData() {
        return data;
    }

    public CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = data.copy();
        tag.putString("id", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
        return tag;
    }

    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        data = tag.copy();
        for (String key : new String[] {"id", "x", "y", "z"}) {
            data.remove(key);
        }
    }

    /**
     * Does nothing in this stub; in Minecraft it marks the chunk as changed so it gets saved, and
     * it updates comparators.
     */
    public void setChanged() {
    }
}
