/*
 * Sends a structure template as NBT together with a world origin, and on the server rebuilds the
 * template and places it there. The handler derives the far corner from the template size and asks
 * NetworkHandler.mayRelocate about that whole box. It then either refuses with an action-bar
 * message or places the template clipped to the box. The extra constructor serializes a live
 * template, so callers can send one directly.
 */
package com.core.justmoveit.network;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Пакет для восстановления структуры из NBT
 */
public record RestoreStructurePacket(
		BlockPos origin,
		CompoundTag structureNbt
) implements CustomPacketPayload {
	
	public static final Type<RestoreStructurePacket> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("justmoveit", "restore_structure")
	);
	
	public static final StreamCodec<FriendlyByteBuf, RestoreStructurePacket> STREAM_CODEC = StreamCodec.of(
			(buf, packet) -> {
				buf.writeBlockPos(packet.origin);
				buf.writeNbt(packet.structureNbt);
			},
			buf -> {
				BlockPos origin = buf.readBlockPos();
				CompoundTag nbt = buf.readNbt();
				return new RestoreStructurePacket(origin, nbt);
			}
	);

	public RestoreStructurePacket(BlockPos origin, net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate structure) {
		this(origin, structure.save(new CompoundTag()));
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(RestoreStructurePacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer player) {
				ServerLevel level = (ServerLevel) player.level();
				
				net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate structure =
					new net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate();
				// load resolves block states against this level's block registry, so the NBT must
				// name blocks that this server knows.
				structure.load(level.registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.BLOCK), packet.structureNbt);
				
				net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings settings =
					new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings();
				
				// Only the template's own box is placed, and only where the player may relocate.
				BlockPos far = packet.origin.offset(structure.getSize()).offset(-1, -1, -1);
				// Example: origin (10,64,10) with size (3,2,4) gives far (12,65,13), the last
				// block inside the template, and one check covers the whole box rather than each
				// block.
				if (!NetworkHandler.mayRelocate(player, packet.origin, far)) {
					player.displayClientMessage(net.minecraft.network.chat.Component.translatable("message.justmoveit.not_allowed"), true);
					return;
				}
				settings.setBoundingBox(net.minecraft.world.level.levelgen.structure.BoundingBox.fromCorners(packet.origin, far));
				// Origin serves as both position and pivot, so the default unrotated settings
				// place the template without shifting it. UPDATE_CLIENTS sends the changes to
				// clients without the neighbor-update flag.
				structure.placeInWorld(level, packet.origin, packet.origin, settings, level.getRandom(), Block.UPDATE_CLIENTS);
			}
		});
	}
}
