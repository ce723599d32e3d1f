/*
 * Delivers a structure id to the client, where the handler logs it and hands it to
 * SchematicAndQuillHandler on the main thread via enqueueWork.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.JustMoveIt;
import com.core.justmoveit.client.SchematicAndQuillHandler;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Пакет синхронизации ID структуры на клиенте
 */
public record StructureIdPacket(UUID structureId) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<StructureIdPacket> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("justmoveit", "structure_id")
	);
	
	/**
	 * The id travels as a bare UUID with no other fields, so the reader only mirrors one writeUUID
	 * call.
	 */
	public static final StreamCodec<FriendlyByteBuf, StructureIdPacket> STREAM_CODEC = StreamCodec.of(
			(buf, packet) -> buf.writeUUID(packet.structureId),
			buf -> new StructureIdPacket(buf.readUUID())
	);
	
	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
	
	public static void handle(StructureIdPacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			JustMoveIt.LOGGER.info("JustMoveIt: Received StructureIdPacket with id={}", packet.structureId);
			// The store happens inside enqueueWork, so client code reading the id on the main
			// thread sees it only after this task runs.
			SchematicAndQuillHandler.setCurrentStructureId(packet.structureId);
		});
	}
}
