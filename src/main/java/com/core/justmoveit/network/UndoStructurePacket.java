/*
 * Restores a stored structure to the position it was taken from, found by its id. The handler
 * reads the block list and the original position from StructureStorage, then works in passes. It
 * sets the non-attachable blocks, then the attachable ones that rest on them, then reloads block
 * entity data. Next it runs neighbor and shape updates, reattaches Create kinetic block entities,
 * and finally resends every position to clients. A missing structure or original position stops
 * the undo before any block changes.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.data.BlockData;
import com.core.justmoveit.server.StructureStorage;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Пакет для отмены перемещения структуры
 */
public record UndoStructurePacket(UUID structureId) implements CustomPacketPayload {
	
	public static final Type<UndoStructurePacket> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("justmoveit", "undo_structure")
	);
	
	public static final StreamCodec<FriendlyByteBuf, UndoStructurePacket> STREAM_CODEC = StreamCodec.of(
			(buf, packet) -> buf.writeUUID(packet.structureId),
			buf -> new UndoStructurePacket(buf.readUUID())
	);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(UndoStructurePacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer player) {
				com.core.justmoveit.JustMoveIt.LOGGER.info("JustMoveIt UndoStructurePacket.handle: structureId={}", packet.structureId);
				ServerLevel level = (ServerLevel) player.level();
				StructureStorage storage = StructureStorage.get(level);
				List<BlockData> blocks = storage.getStructure(packet.structureId, true);
				
				// Unlike paste, an empty list passes this check and ends with a report of zero
				// restored blocks.
				if (blocks == null) {
					com.core.justmoveit.JustMoveIt.LOGGER.error("JustMoveIt Undo: structure {} not found in storage!", packet.structureId);
					player.displayClientMessage(net.minecraft.network.chat.Component.literal("§cError: Cannot undo - structure not found!"), true);
					return;
				}
				
				com.core.justmoveit.JustMoveIt.LOGGER.info("JustMoveIt Undo: restoring {} blocks to original position", blocks.size());
				
				// Get original position where structure should be restored
				net.minecraft.core.BlockPos originalPos = storage.getOriginalPosition(packet.structureId);
				// Here the player gets no message, only the log entry.
				if (originalPos == null) {
					com.core.justmoveit.JustMoveIt.LOGGER.error("JustMoveIt Undo: original position not found!");
					return;
				}
				
				// Separate blocks into attachable (need support from other blocks) and solid (don't need support)
				List<BlockData> solidBlocks = new java.util.ArrayList<>();
				List<BlockData> attachableBlocks = new java.util.ArrayList<>();
				
				// Each block lands in exactly one of the two lists, so the first two passes
				// together set every stored state once.
				for (BlockData blockData : blocks) {
					net.minecraft.world.level.block.state.BlockState state = blockData.state;
					net.minecraft.world.level.block.Block block = state.getBlock();
					
					// Check if block is attachable (needs support from another block)
					// Blocks that need support: crops, saplings, flowers, doors, buttons, rails, 
					// torches, beds, sugar cane, cactus, lever, snow layers, carpets, etc.
					boolean isAttachable = 
							state.is(net.minecraft.tags.BlockTags.CROPS) ||
							state.is(net.minecraft.tags.BlockTags.SAPLINGS) ||
							state.is(net.minecraft.tags.BlockTags.FLOWERS) ||
							state.is(net.minecraft.tags.BlockTags.DOORS) ||
							state.is(net.minecraft.tags.BlockTags.WOODEN_DOORS) ||
							state.is(net.minecraft.tags.BlockTags.BUTTONS) ||
							state.is(net.minecraft.tags.BlockTags.WOODEN_BUTTONS) ||
							state.is(net.minecraft.tags.BlockTags.RAILS) ||
							state.is(net.minecraft.tags.BlockTags.PRESSURE_PLATES) ||
							block instanceof net.minecraft.world.level.block.TorchBlock ||
							block instanceof net.minecraft.world.level.block.BedBlock ||
							block instanceof net.minecraft.world.level.block.SugarCaneBlock ||
							block instanceof net.minecraft.world.level.block.CactusBlock ||
							block instanceof net.minecraft.world.level.block.LeverBlock ||
							block instanceof net.minecraft.world.level.block.SnowLayerBlock ||
							block instanceof net.minecraft.world.level.block.CarpetBlock ||
							block instanceof net.minecraft.world.level.block.BaseCoralPlantBlock ||
							block instanceof net.minecraft.world.level.block.BambooStalkBlock ||
							block instanceof net.minecraft.world.level.block.VineBlock ||
							block instanceof net.minecraft.world.level.block.LadderBlock ||
							block instanceof net.minecraft.world.level.block.SignBlock ||
							block instanceof net.minecraft.world.level.block.BannerBlock;
					
					if (isAttachable) {
						attachableBlocks.add(blockData);
					} else {
						solidBlocks.add(blockData);
					}
				}
				
				// First pass: place all solid blocks (don't need support)
				for (BlockData blockData : solidBlocks) {
					net.minecraft.core.BlockPos worldPos = originalPos.offset(blockData.relativePos);
					// Flag 18 is UPDATE_CLIENTS plus UPDATE_KNOWN_SHAPE: clients are told, but
					// neighbors are neither notified nor reshaped yet, and the fourth pass does
					// that once everything is in place.
					level.setBlock(worldPos, blockData.state, 18); // 2 + 16
				}
				
				// Second pass: place attachable blocks (need support from solid blocks)
				for (BlockData blockData : attachableBlocks) {
					net.minecraft.core.BlockPos worldPos = originalPos.offset(blockData.relativePos);
					// These use the same flags as the solids, and because they come later, their
					// support blocks already exist when the later update passes look at them.
					level.setBlock(worldPos, blockData.state, 18); // 2 + 16
				}
				
				// Third pass: restore block entities (NBT) from saved structure
				for (BlockData blockData : blocks) {
					// Only entries with saved data are touched, and their block entity must
					// already exist from the state placed above.
					if (blockData.blockEntityData != null) {
						net.minecraft.core.BlockPos worldPos = originalPos.offset(blockData.relativePos);
						net.minecraft.world.level.block.entity.BlockEntity be = level.getBlockEntity(worldPos);
						if (be != null) {
							// Create kinetic blocks are skipped; all others load their saved NBT
							if (be instanceof com.simibubi.create.content.kinetics.base.KineticBlockEntity) {
								com.core.justmoveit.JustMoveIt.LOGGER.debug("JustMoveIt: Skipping NBT load for Create kinetic block at {}", worldPos);
								// Kinetic block entities keep whatever they got on placement, and
								// the fifth pass reattaches them instead.
								continue;
							}
							
							be.loadWithComponents(blockData.blockEntityData, level.registryAccess());
							// setChanged marks the entity dirty, so the loaded data is saved with
							// its chunk.
							be.setChanged();
						}
					}
				}
				
				// Fourth pass: notify neighbors for all blocks
				for (BlockData blockData : blocks) {
					net.minecraft.core.BlockPos worldPos = originalPos.offset(blockData.relativePos);
					// The current world state is read instead of the stored one, because earlier
					// updates in this pass may already have changed it.
					net.minecraft.world.level.block.state.BlockState state = level.getBlockState(worldPos);
					level.blockUpdated(worldPos, state.getBlock());
					// blockUpdated notifies the neighbors of each position, and
					// updateNeighbourShapes with UPDATE_ALL recomputes the neighbor shapes that
					// the placement flags skipped.
					state.updateNeighbourShapes(level, worldPos, Block.UPDATE_ALL);
				}
				
				// Fifth pass: reconnect Create kinetic blocks to network
				for (BlockData blockData : blocks) {
					net.minecraft.core.BlockPos worldPos = originalPos.offset(blockData.relativePos);
					net.minecraft.world.level.block.entity.BlockEntity be = level.getBlockEntity(worldPos);
					
					if (be != null && be instanceof com.simibubi.create.content.kinetics.base.KineticBlockEntity kbe) {
						// This runs after every block is set and every neighbor update is done, so
						// each kinetic entity is attached with the whole restored structure
						// already in place.
						kbe.attachKinetics();
						kbe.setChanged();
						// For Create blocks, trigger update again after attaching kinetics
						level.sendBlockUpdated(worldPos, level.getBlockState(worldPos), level.getBlockState(worldPos), Block.UPDATE_ALL);
					}
				}
				
				// Sixth pass: send block updates for all blocks to the clients
				for (BlockData blockData : blocks) {
					net.minecraft.core.BlockPos worldPos = originalPos.offset(blockData.relativePos);
					net.minecraft.world.level.block.state.BlockState state = level.getBlockState(worldPos);
					// The same resend is done for every restored position, kinetic or not, so
					// clients end up with the final state of each one.
					level.sendBlockUpdated(worldPos, state, state, Block.UPDATE_ALL);
				}
				
				// The count is the size of the stored list, not the number of setBlock calls that
				// took effect.
				player.displayClientMessage(net.minecraft.network.chat.Component.literal("§aUndo successful! Restored " + blocks.size() + " blocks."), true);
			}
		});
	}
}
