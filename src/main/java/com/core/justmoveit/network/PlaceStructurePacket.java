/*
 * Places a stored structure on the server in one step. Each block's relative position and state
 * are turned and then mirrored, in that order, and offset from the target. The packet's settings
 * then decide, block by block, whether the target cell is written. A missing item either skips the
 * block or ends the whole print. Under SOLID_WITH_EMPTY, the cells of the structure's box that it
 * leaves empty are also set to air. The player is told how many blocks were placed.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.client.PrinterSettings;
import com.core.justmoveit.data.BlockData;
import com.core.justmoveit.server.StructureStorage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Prints a stored structure at once, turned and mirrored, under the printer settings it carries.
 */
public record PlaceStructurePacket(UUID structureId, BlockPos targetPos, Rotation rotation, Mirror mirror,
		int replaceMode, int settingsFlags) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<PlaceStructurePacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("justmoveit", "place_structure"));

	/**
	 * The reader must read fields in the same order the writer writes them. Any field added to one
	 * side must be added to the other at the same place.
	 */
	public static final StreamCodec<FriendlyByteBuf, PlaceStructurePacket> STREAM_CODEC = StreamCodec.of(
			(buf, packet) -> {
				buf.writeUUID(packet.structureId);
				buf.writeBlockPos(packet.targetPos);
				buf.writeEnum(packet.rotation);
				buf.writeEnum(packet.mirror);
				buf.writeInt(packet.replaceMode);
				buf.writeInt(packet.settingsFlags);
			},
			buf -> new PlaceStructurePacket(buf.readUUID(), buf.readBlockPos(), buf.readEnum(Rotation.class),
					buf.readEnum(Mirror.class), buf.readInt(), buf.readInt())
	);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(PlaceStructurePacket packet, IPayloadContext context) {
		// Runs the work on the server's main thread, where the level may be changed.
		context.enqueueWork(() -> {
			ServerPlayer player = (ServerPlayer) context.player();
			ServerLevel level = player.serverLevel();

			List<BlockData> blocks = StructureStorage.get(level).getStructure(packet.structureId, true);
			// Covers ids the server does not hold, such as one it never stored.
			if (blocks == null) {
				player.displayClientMessage(Component.translatable("message.justmoveit.structure_not_found"), true);
				return;
			}

			PrinterSettings.ReplaceMode replaceMode = PrinterSettings.replaceModeFromOrdinal(packet.replaceMode);
			boolean skipMissing = PrinterSettings.skipMissingFromFlags(packet.settingsFlags);
			boolean protectEntities = PrinterSettings.protectEntitiesFromFlags(packet.settingsFlags);
			boolean cheatMode = PrinterSettings.cheatModeFromFlags(packet.settingsFlags);

			// Every transformed target is recorded, including ones skipped below, so the
			// SOLID_WITH_EMPTY box spans the whole structure.
			Set<BlockPos> structurePositions = new HashSet<>();
			int placed = 0;
			for (BlockData blockData : blocks) {
				BlockPos worldPos = packet.targetPos.offset(PasteStructurePacket.transform(blockData.relativePos, packet.rotation, packet.mirror));
				structurePositions.add(worldPos);
				// The state goes through the same turn-then-mirror order as its position, so
				// facings stay matched to where the block lands.
				BlockState state = blockData.state.rotate(packet.rotation).mirror(packet.mirror);

				// Each target cell is checked on its own. Refused cells are skipped, and the rest
				// of the print goes on.
				if (!NetworkHandler.mayRelocate(player, worldPos, worldPos)) {
					continue;
				}
				// With protection on, any cell that already has a block entity is kept as it is,
				// whatever the replace mode.
				if (protectEntities && level.getBlockEntity(worldPos) != null) {
					continue;
				}
				// A target that holds a block is left by DONT_REPLACE, and by SOLID_WITH_SOLID unless
				// the new block is solid.
				if (!level.getBlockState(worldPos).isAir() && (replaceMode == PrinterSettings.ReplaceMode.DONT_REPLACE
						|| replaceMode == PrinterSettings.ReplaceMode.SOLID_WITH_SOLID && !state.isSolid())) {
					continue;
				}
				// Blocks are visited in stored order. Without skipping, the first missing item
				// stops the print, and blocks already placed stay. With stone, planks and dirt and
				// only stone and dirt held: skipping places 2, stopping places 1.
				if (!cheatMode && !takeItem(player.getInventory(), state)) {
					if (skipMissing) {
						continue;
					}
					break;
				}

				// A block is only counted when setBlock reports a change.
				if (level.setBlock(worldPos, state, Block.UPDATE_ALL)) {
					placed++;
					if (blockData.blockEntityData != null) {
						BlockEntity be = level.getBlockEntity(worldPos);
						if (be != null) {
							// Only after the block is set does its block entity exist to receive
							// the saved data.
							be.loadWithComponents(blockData.blockEntityData, level.registryAccess());
						}
					}
				}
			}

			// The emptiness check matters because clearEmptyPositions reads a first element.
			if (replaceMode == PrinterSettings.ReplaceMode.SOLID_WITH_EMPTY && !structurePositions.isEmpty()) {
				clearEmptyPositions(player, structurePositions, protectEntities);
			}

			player.displayClientMessage(Component.translatable("message.justmoveit.pasted_blocks", placed), true);
		});
	}

	/**
	 * Takes one of the block's item from the inventory; false when there is none.
	 */
	private static boolean takeItem(Inventory inventory, BlockState state) {
		// Scans slots in order and uses the first stack of the block's item.
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (stack.is(state.getBlock().asItem())) {
				stack.shrink(1);
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the blocks inside the structure's box where the structure has none and the player may relocate.
	 */
	private static void clearEmptyPositions(ServerPlayer player, Set<BlockPos> structurePositions, boolean protectEntities) {
		ServerLevel level = player.serverLevel();
		// The set is non-empty, because the caller checks before calling.
		BlockPos first = structurePositions.iterator().next();
		BlockPos min = first;
		BlockPos max = first;
		// Grows the min and max corners to the bounding box of all target cells.
		for (BlockPos pos : structurePositions) {
			min = new BlockPos(Math.min(min.getX(), pos.getX()), Math.min(min.getY(), pos.getY()), Math.min(min.getZ(), pos.getZ()));
			max = new BlockPos(Math.max(max.getX(), pos.getX()), Math.max(max.getY(), pos.getY()), Math.max(max.getZ(), pos.getZ()));
		}
		// Example: a row stored as stone at (1,70,1) and a torch at (3,70,1), with air between,
		// spans x 1..3. So (2,70,1) is set to air.
		BlockPos.betweenClosedStream(min, max)
				.filter(pos -> !structurePositions.contains(pos))
				.filter(pos -> !(protectEntities && level.getBlockEntity(pos) != null))
				.filter(pos -> NetworkHandler.mayRelocate(player, pos, pos))
				.forEach(pos -> level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL));
	}
}
