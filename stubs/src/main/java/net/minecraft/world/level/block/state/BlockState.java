// Stand-in for Minecraft's BlockState: a block with an optional facing, which rotate and mirror turn.
package net.minecraft.world.level.block.state;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public final class BlockState {
    private final Block block;
    @Nullable
    private final Direction facing;

    public BlockState(Block block, @Nullable Direction facing) {
        this.block = block;
        this.facing = facing;
    }

    public Block getBlock() { return block; }
    @Nullable
    public Direction getFacing() { return facing; }
    public BlockState withFacing(@Nullable Direction facing) { return new BlockState(block, facing); }

    public boolean is(TagKey<Block> tag) { return block.is(tag); }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isSolid() { return block.isSolid(); }

    public BlockState rotate(Rotation rotation) {
        return facing == null ? this : withFacing(rotation.rotate(facing));
    }

    public BlockState mirror(Mirror mirror) {
        return facing == null ? this : withFacing(mirror.mirror(facing));
    }

    // Blocks here have no shapes that depend on their neighbours.
    public void updateNeighbourShapes(LevelAccessor level, BlockPos pos, int flags) {
    }

    @Override
    public boolean equals(Object o) {
        // Compares block and facing by value, because withFacing builds a new object on each call;
        // Minecraft keeps one shared instance per state, which compares by identity.
        return o instanceof BlockState s && s.block == block && s.facing == facing;
    }

    @Override
    public int hashCode() {
        return Objects.hash(block, facing);
    }

    @Override
    public String toString() {
        return block + (facing == null ? "" : "[facing=" + facing.getName() + "]");
    }
}
