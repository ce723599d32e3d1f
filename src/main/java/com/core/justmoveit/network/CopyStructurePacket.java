/*
 * This client-to-server payload carries two corner positions. Its handler copies every non-air
 * block in the box between them into server-side StructureStorage, leaving the world unchanged,
 * and answers with the stored structure's id. On the server thread, the handler orders the corners
 * per axis, then checks the Config size limits and then the player's permission. It records each
 * block's state, position relative to the min corner, and block-entity NBT. It then stores the
 * list with no origin, tells the player the count and sends a StructureIdPacket.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.Config;
import com.core.justmoveit.JustMoveIt;
import com.core.justmoveit.data.BlockData;
import com.core.justmoveit.server.StructureStorage;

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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CopyStructurePacket(BlockPos start, BlockPos end) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<CopyStructurePacket> TYPE = new CustomPacketPayload.Type<>(
        ResourceLocation.fromNamespaceAndPath("justmoveit", "copy_structure")
    );

    /**
     * The encoder writes start then end, and the decoder reads them in the same order, since Java
     * evaluates constructor arguments left to right. Swapping either side would swap the corners.
     */
    public static final StreamCodec<FriendlyByteBuf, CopyStructurePacket> STREAM_CODEC = StreamCodec.of(
        (buf, packet) -> {
            buf.writeBlockPos(packet.start);
            buf.writeBlockPos(packet.end);
        },
        (buf) -> new CopyStructurePacket(buf.readBlockPos(), buf.readBlockPos())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CopyStructurePacket packet, IPayloadContext context) {
        // enqueueWork moves the body onto the main server thread, so the world reads below do not
        // run on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ServerLevel level = player.serverLevel();

            JustMoveIt.LOGGER.info("JustMoveIt CopyStructurePacket.handle: start={}, end={}", packet.start, packet.end);

            // The corners may arrive in any order, and per-axis min and max turn them into one
            // box. For example, start (5,70,-2) and end (1,64,3) give min (1,64,-2) and max
            // (5,70,3).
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

            // The size check comes first, so mayRelocate, which visits every position in the box,
            // only runs on boxes within the limits.
            if (!NetworkHandler.mayRelocate(player, min, max)) {
                player.displayClientMessage(Component.translatable("message.justmoveit.not_allowed"), true);
                return;
            }

            List<BlockData> blocks = new ArrayList<>();

            // Each position is stored relative to min, so min itself becomes (0,0,0). Air is
            // skipped, so only occupied cells are listed. Blocks with no block entity get null
            // data.
            BlockPos.betweenClosedStream(min, max).forEach(pos -> {
                BlockState state = level.getBlockState(pos);
                if (!state.isAir()) {
                    BlockEntity be = level.getBlockEntity(pos);
                    CompoundTag beData = be != null ? be.saveWithFullMetadata(level.registryAccess()) : null;
                    blocks.add(new BlockData(state, pos.subtract(min), beData));
                }
            });

            // A box of only air stores nothing and sends no id to the client.
            if (blocks.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.justmoveit.no_blocks_to_copy"), true);
                return;
            }

            StructureStorage storage = StructureStorage.get(level);
            UUID structureId = storage.storeStructure(blocks, null);  // Copy doesn't need original position

            JustMoveIt.LOGGER.info("JustMoveIt CopyStructurePacket: stored structure with id={}, sending to client", structureId);
            // The message reports the number of non-air blocks copied, not the volume of the box.
            player.displayClientMessage(Component.translatable("message.justmoveit.copied_blocks", blocks.size()), true);
            NetworkHandler.sendToClient(player, new StructureIdPacket(structureId));
            JustMoveIt.LOGGER.info("JustMoveIt CopyStructurePacket: StructureIdPacket sent to client");
        });
    }

    private static boolean isWithinLimits(BlockPos min, BlockPos max) {
        // Each size counts both end cells (+1), so a single-block box measures 1x1x1. The math is
        // done in long so the product cannot overflow int: 2000 on every axis gives 8,000,000,000,
        // which exceeds the int range.
        long sizeX = (long) max.getX() - min.getX() + 1;
        long sizeY = (long) max.getY() - min.getY() + 1;
        long sizeZ = (long) max.getZ() - min.getZ() + 1;
        return sizeX <= Config.MAX_SELECTION_SIZE_X.get()
            && sizeY <= Config.MAX_SELECTION_SIZE_Y.get()
            && sizeZ <= Config.MAX_SELECTION_SIZE_Z.get()
            && sizeX * sizeY * sizeZ <= Config.MAX_BLOCK_COUNT.get();
    }
}
