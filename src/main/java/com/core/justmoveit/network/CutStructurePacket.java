/*
 * This client-to-server payload has the same two-corner shape as copy, but its handler also
 * removes the recorded blocks from the world. On the server thread, it orders the corners, checks
 * the Config size limits and the player's permission, and snapshots each non-air block with its
 * relative position and block-entity NBT. It then sorts the blocks into attachable and solid
 * groups and halts Create kinetic and belt block entities. Next it clears the attachable blocks
 * and then the solid ones to air. Finally it stores the snapshot with its min corner and sends the
 * new id back in a StructureIdPacket.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.Config;
import com.core.justmoveit.JustMoveIt;
import com.core.justmoveit.data.BlockData;
import com.core.justmoveit.server.StructureStorage;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.BaseCoralPlantBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CutStructurePacket(BlockPos start, BlockPos end) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<CutStructurePacket> TYPE = new CustomPacketPayload.Type<>(
        ResourceLocation.fromNamespaceAndPath("justmoveit", "cut_structure")
    );

    /**
     * The decoder reads start then end, matching the encoder's write order, because constructor
     * arguments are evaluated left to right.
     */
    public static final StreamCodec<FriendlyByteBuf, CutStructurePacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {
            buf.writeBlockPos(packet.start);
            buf.writeBlockPos(packet.end);
        },
        (buf) -> new CutStructurePacket(buf.readBlockPos(), buf.readBlockPos())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CutStructurePacket packet, IPayloadContext context) {
        // The body runs on the main server thread, because it reads and changes the world.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ServerLevel level = player.serverLevel();

            JustMoveIt.LOGGER.info("JustMoveIt CutStructurePacket.handle: start={}, end={}", packet.start, packet.end);

            // Normalize coordinates
            BlockPos min = new BlockPos(
                    Math.min(packet.start.getX(), packet.end.getX()),
                    Math.min(packet.start.getY(), packet.end.getY()),
                    Math.min(packet.start.getZ(), packet.end.getZ())
            );

            BlockPos max = new BlockPos(
                    Math.max(packet.start.getX(), packet.end.getX()),
                    Math.max(packet.start.getY(), packet.end.getY()),
                    Math.max(packet.start.getZ(), packet.end.getZ())
            );

            // Oversized boxes are rejected before anything is read or removed, so a refused cut
            // leaves the world unchanged.
            if (!isWithinLimits(min, max)) {
                player.displayClientMessage(
                    Component.literal("Selection too large! Max: " +
                        Config.MAX_SELECTION_SIZE_X.get() + "x" +
                        Config.MAX_SELECTION_SIZE_Y.get() + "x" +
                        Config.MAX_SELECTION_SIZE_Z.get()),
                    true
                );
                return;
            }

            // The permission check also happens before any block is touched. A player who fails it
            // loses no blocks and gets only a message.
            if (!NetworkHandler.mayRelocate(player, min, max)) {
                player.displayClientMessage(Component.translatable("message.justmoveit.not_allowed"), true);
                return;
            }

            // Collect all blocks in the region with their original positions
            List<BlockData> blocks = new ArrayList<>();
            // This list runs parallel to blocks, so index i in each refers to the same block.
            // immutable() is needed because betweenClosedStream reuses a single mutable position
            // for every step.
            List<BlockPos> blockPositions = new ArrayList<>();
            BlockPos.betweenClosedStream(min, max).forEach(pos -> {
                BlockState state = level.getBlockState(pos);
                if (!state.isAir()) {
                    BlockEntity be = level.getBlockEntity(pos);
                    CompoundTag beData = be != null ? be.saveWithFullMetadata(level.registryAccess()) : null;
                    blocks.add(new BlockData(state, pos.subtract(min), beData));
                    blockPositions.add(pos.immutable());
                }
            });

            // First pass: categorize blocks as attachable or solid
            java.util.List<Integer> attachableIndices = new java.util.ArrayList<>();
            java.util.List<Integer> solidIndices = new java.util.ArrayList<>();
            
            // Only indices are recorded, and the removal passes use them to reach the matching
            // entries in blockPositions. A blank region never reaches this point with zero blocks
            // by design, but an empty list simply makes every loop below do nothing.
            for (int i = 0; i < blocks.size(); i++) {
                BlockState state = blocks.get(i).state;
                Block block = state.getBlock();
                
                // Check if it's an attachable/decorative block that can pop off
                boolean isAttachable = state.is(BlockTags.CROPS) ||
                    state.is(BlockTags.SAPLINGS) ||
                    state.is(BlockTags.FLOWERS) ||
                    state.is(BlockTags.DOORS) ||
                    state.is(BlockTags.WOODEN_DOORS) ||
                    state.is(BlockTags.BUTTONS) ||
                    state.is(BlockTags.WOODEN_BUTTONS) ||
                    state.is(BlockTags.RAILS) ||
                    state.is(BlockTags.PRESSURE_PLATES) ||
                    block instanceof TorchBlock ||
                    block instanceof BedBlock ||
                    block instanceof SugarCaneBlock ||
                    block instanceof CactusBlock ||
                    block instanceof LeverBlock ||
                    block instanceof SnowLayerBlock ||
                    block instanceof CarpetBlock ||
                    block instanceof BaseCoralPlantBlock ||
                    block instanceof BambooStalkBlock ||
                    block instanceof VineBlock ||
                    block instanceof LadderBlock ||
                    block instanceof SignBlock ||
                    block instanceof BannerBlock;
                
                // Any block not matched by the tags or classes above, including ordinary full
                // blocks, falls into the solid group.
                if (isAttachable) {
                    attachableIndices.add(i);
                } else {
                    solidIndices.add(i);
                }
            }

            // Stop Create kinetic block entities and invalidate belt item handlers before removal
            for (BlockPos pos : blockPositions) {
                // This pass runs before any removal, while the block entities still exist. Their
                // NBT was already saved during collection, so the stored data keeps the state they
                // had while running. Each kinetic entity is detached, loses its source and is set
                // to speed zero. Belts also have their item handler invalidated.
                BlockEntity be = level.getBlockEntity(pos);
                if (be != null) {
                    if (be instanceof KineticBlockEntity kbe) {
                        kbe.detachKinetics();
                        kbe.removeSource();
                        kbe.setSpeed(0.0f);
                        kbe.setChanged();
                    }
                    if (be instanceof BeltBlockEntity belt) {
                        belt.invalidateItemHandler();
                    }
                }
            }
            
            // STEP 1: Remove attachable blocks FIRST (crops, torches, doors, etc.)
            for (int i : attachableIndices) {
                // Attachable blocks go first, while the blocks holding them up are still in place.
                // Clearing solid blocks first would send neighbor updates (UPDATE_ALL) that could
                // break torches, crops, doors and similar blocks and drop them as items.
                BlockPos pos = blockPositions.get(i);
                level.removeBlockEntity(pos);
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
            
            // STEP 2: Then remove solid blocks
            for (int i : solidIndices) {
                // Solid blocks are cleared after every attachable block is gone. UPDATE_ALL
                // notifies neighbors and clients of each change.
                BlockPos pos = blockPositions.get(i);
                level.removeBlockEntity(pos);
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }

            // Store the blocks server-side (include original min position for undo)
            StructureStorage storage = StructureStorage.get(level);
            // The stored list is the snapshot taken before removal, and min records where the
            // region sat in the world.
            UUID structureId = storage.storeStructure(blocks, min);

            player.displayClientMessage(Component.translatable("message.justmoveit.cut_blocks", blocks.size()), true);
            // The client receives only the id. The block data itself stays in server storage.
            NetworkHandler.sendToClient(player, new StructureIdPacket(structureId));
        });
    }

    private static boolean isWithinLimits(BlockPos min, BlockPos max) {
        // Sizes count both end cells and use long so the product cannot overflow int. For example,
        // min (0,60,0) and max (9,69,9) give 10x10x10 = 1000 blocks, and each value is compared
        // with its Config limit.
        long sizeX = (long) max.getX() - min.getX() + 1;
        long sizeY = (long) max.getY() - min.getY() + 1;
        long sizeZ = (long) max.getZ() - min.getZ() + 1;
        return sizeX <= Config.MAX_SELECTION_SIZE_X.get()
            && sizeY <= Config.MAX_SELECTION_SIZE_Y.get()
            && sizeZ <= Config.MAX_SELECTION_SIZE_Z.get()
            && sizeX * sizeY * sizeZ <= Config.MAX_BLOCK_COUNT.get();
    }
}
