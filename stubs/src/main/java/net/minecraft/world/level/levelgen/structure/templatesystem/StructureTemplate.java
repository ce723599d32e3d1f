// Stand-in for Minecraft's StructureTemplate: a size and blocks at positions relative to the template's corner.
// Its NBT: sizeX, sizeY, sizeZ and "blocks", a compound of entries "0", "1", ... each with x, y, z,
// "state" ({Name, facing}) and, for a block entity, "nbt".
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private Vec3i size = Vec3i.ZERO;
    private final List<BlockInfo> blocks = new ArrayList<>();

    public Vec3i getSize() {
        return size;
    }

    /**
     * Writes this stub's own layout, not Minecraft's; Minecraft keeps the size as a list, block
     * states in a palette, and each block as a position with a palette index.
     */
    public CompoundTag save(CompoundTag tag) {
        tag.putInt("sizeX", size.getX());
        tag.putInt("sizeY", size.getY());
        tag.putInt("sizeZ", size.getZ());
        CompoundTag list = new CompoundTag();
        for (int i = 0; i < blocks.size(); i++) {
            BlockInfo info = blocks.get(i);
            CompoundTag entry = new CompoundTag();
            entry.putInt("x", info.pos.getX());
            entry.putInt("y", info.pos.getY());
            entry.putInt("z", info.pos.getZ());
            CompoundTag state = new CompoundTag();
            state.putString("Name", BuiltInRegistries.BLOCK.getKey(info.state.getBlock()).toString());
            if (info.state.getFacing() != null) {
                state.putString("facing", info.state.getFacing().getName());
            }
            entry.put("state", state);
            if (info.nbt != null) {
                entry.put("nbt", info.nbt);
            }
            list.put(String.valueOf(i), entry);
        }
        tag.put("blocks", list);
        return tag;
    }

    public void load(HolderGetter<Block> blockLookup, CompoundTag tag) {
        size = new Vec3i(tag.getInt("sizeX"), tag.getInt("sizeY"), tag.getInt("sizeZ"));
        blocks.clear();
        CompoundTag list = tag.getCompound("blocks");
        for (String key : list.getAllKeys()) {
            CompoundTag entry = list.getCompound(key);
            CompoundTag state = entry.getCompound("state");
            Block block = blockLookup.get(ResourceLocation.parse(state.getString("Name")))
                    .orElseThrow(() -> new IllegalArgumentException("Unknown block " + state.getString("Name")));
            Direction facing = state.contains("facing") ? Direction.byName(state.getString("facing")) : null;
            blocks.add(new BlockInfo(new BlockPos(entry.getInt("x"), entry.getInt("y"), entry.getInt("z")),
                    block.defaultBlockState().withFacing(facing), entry.contains("nbt") ? entry.getCompound("nbt") : null));
        }
    }

    // Each block goes to offset + its position mirrored, then turned, by the settings; one outside the settings' box is left out.
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        // The pos and random arguments go unused here and no processors run; mirroring and turning
        // are about the template's corner, since these settings have no rotation pivot as
        // Minecraft's do.
        for (BlockInfo info : blocks) {
            BlockPos p = info.pos;
            if (settings.getMirror() == Mirror.LEFT_RIGHT) {
                p = new BlockPos(p.getX(), p.getY(), -p.getZ());
            } else if (settings.getMirror() == Mirror.FRONT_BACK) {
                p = new BlockPos(-p.getX(), p.getY(), p.getZ());
            }
            BlockPos worldPos = offset.offset(p.rotate(settings.getRotation()));
            if (settings.getBoundingBox() != null && !settings.getBoundingBox().isInside(worldPos)) {
                continue;
            }
            level.setBlock(worldPos, info.state.mirror(settings.getMirror()).rotate(settings.getRotation()), flags);
            BlockEntity be = level.getBlockEntity(worldPos);
            if (be != null && info.nbt != null) {
                be.loadWithComponents(info.nbt, null);
            }
        }
        return !blocks.isEmpty();
    }

    private record BlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }
}
