// Stand-in for Minecraft's Block: whether it is solid, its tags, its item and the block entity it holds, if any.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    private final boolean solid;
    private final List<TagKey<Block>> tags;
    private final BiFunction<BlockPos, BlockState, BlockEntity> blockEntity;
    private final BlockState defaultState = new BlockState(this, null);
    Item item;

    @SafeVarargs
    public Block(boolean solid, TagKey<Block>... tags) {
        this(solid, null, tags);
    }

    @SafeVarargs
    public Block(boolean solid, BiFunction<BlockPos, BlockState, BlockEntity> blockEntity, TagKey<Block>... tags) {
        this.solid = solid;
        this.blockEntity = blockEntity;
        this.tags = List.of(tags);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean is(TagKey<Block> tag) {
        // Tags are fixed by the constructor here, not loaded from data packs as in Minecraft.
        return tags.contains(tag);
    }

    public Item asItem() {
        // Null when no item was assigned; Minecraft gives air instead.
        return item;
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return blockEntity == null ? null : blockEntity.apply(pos, state);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
