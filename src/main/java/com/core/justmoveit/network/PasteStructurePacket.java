/*
 * Carries a paste request from client to server: a stored structure id, a target position and
 * optional rotation and mirror. The codec writes a presence flag before the two enums, so null
 * settings decode as null and only rotation and mirror make the trip. On the server, handle looks
 * up the block list in StructureStorage and maps each relative position through transform and each
 * state through rotate then mirror. It then sets the blocks one at a time, skipping positions that
 * NetworkHandler.mayRelocate rejects. The player sees a count of the blocks that were actually
 * set.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.data.BlockData;
import com.core.justmoveit.server.StructureStorage;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PasteStructurePacket(UUID structureId, BlockPos targetPos, StructurePlaceSettings settings) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<PasteStructurePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("justmoveit", "paste_structure"));

	public static final StreamCodec<FriendlyByteBuf, PasteStructurePacket> STREAM_CODEC = StreamCodec.of(
			(buf, packet) -> {
				buf.writeUUID(packet.structureId);
				buf.writeBlockPos(packet.targetPos);
				// Serialize StructurePlaceSettings
				if (packet.settings != null) {
					buf.writeBoolean(true);
					buf.writeEnum(packet.settings.getRotation());
					buf.writeEnum(packet.settings.getMirror());
				} else {
					buf.writeBoolean(false);
				}
			},
			buf -> {
				UUID structureId = buf.readUUID();
				BlockPos targetPos = buf.readBlockPos();
				StructurePlaceSettings settings = null;
				if (buf.readBoolean()) {
					// A fresh settings object keeps its constructor defaults for every field other
					// than rotation and mirror.
					settings = new StructurePlaceSettings();
					settings.setRotation(buf.readEnum(net.minecraft.world.level.block.Rotation.class));
					settings.setMirror(buf.readEnum(net.minecraft.world.level.block.Mirror.class));
				}
				return new PasteStructurePacket(structureId, targetPos, settings);
			}
	);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(PasteStructurePacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			// The cast assumes this payload is handled on the server side, where the context
			// player is a ServerPlayer.
			ServerPlayer player = (ServerPlayer) context.player();
			ServerLevel level = player.serverLevel();

			StructureStorage storage = StructureStorage.get(level);
			List<BlockData> blocks = storage.getStructure(packet.structureId, true);

			// A missing or empty structure ends the request with an action-bar message and no
			// block changes.
			if (blocks == null || blocks.isEmpty()) {
				player.displayClientMessage(Component.translatable("message.justmoveit.structure_not_found"), true);
				return;
			}

			// Apply rotation and mirror from settings if provided
			Rotation rotation = packet.settings != null ? packet.settings.getRotation() : Rotation.NONE;
			Mirror mirror = packet.settings != null ? packet.settings.getMirror() : Mirror.NONE;

			// Place blocks
			int placed = 0;
			for (BlockData blockData : blocks) {
				// Example: relative (1,0,2) with CLOCKWISE_90 and no mirror maps to offset
				// (-2,0,1), so target (100,64,100) yields (98,64,101).
				BlockPos worldPos = packet.targetPos.offset(transform(blockData.relativePos, rotation, mirror));
				// Apply transformations to block state (rotate, mirror)
				BlockState transformedState = blockData.state.rotate(rotation).mirror(mirror);
				// Both corners are worldPos, so each block is judged on its own, and a refused
				// block is skipped rather than aborting the whole paste.
				if (!NetworkHandler.mayRelocate(player, worldPos, worldPos)) {
					continue;
				}

				// Only a setBlock that reports a change is counted. The block entity exists only
				// after the state is set, so its saved data is loaded afterwards.
				if (level.setBlock(worldPos, transformedState, Block.UPDATE_ALL)) {
					placed++;
					// Apply block entity
					if (blockData.blockEntityData != null) {
						BlockEntity be = level.getBlockEntity(worldPos);
						if (be != null) {
							be.loadWithComponents(blockData.blockEntityData, level.registryAccess());
						}
					}
				}
			}

			player.displayClientMessage(Component.translatable("message.justmoveit.pasted_blocks", placed), true);
		});
	}

	/**
	 * Turns a relative position, then mirrors it on the axis that state.mirror flips: LEFT_RIGHT
	 * flips z and FRONT_BACK flips x, so positions and facings turn alike.
	 */
	static BlockPos transform(BlockPos relativePos, Rotation rotation, Mirror mirror) {
		// Rotation comes first, then mirroring, the same order applied to the state. With
		// LEFT_RIGHT, the rotated (-2,0,1) becomes (-2,0,-1).
		BlockPos transformedPos = relativePos.rotate(rotation);
		if (mirror == Mirror.LEFT_RIGHT) {
			transformedPos = new BlockPos(transformedPos.getX(), transformedPos.getY(), -transformedPos.getZ());
		} else if (mirror == Mirror.FRONT_BACK) {
			transformedPos = new BlockPos(-transformedPos.getX(), transformedPos.getY(), transformedPos.getZ());
		}
		return transformedPos;
	}
}
