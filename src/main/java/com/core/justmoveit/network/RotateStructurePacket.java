/*
 * Client request to turn the player's active relocation by 90 degrees. The server changes its own
 * session and echoes the resulting rotation back with SyncTransformPacket, so the client session
 * matches the server's.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.session.RelocationSession;
import com.core.justmoveit.session.RelocationSessionManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Пакет для поворота структуры на 90° по или против часовой стрелки
 */
public record RotateStructurePacket(boolean clockwise) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<RotateStructurePacket> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("justmoveit", "rotate_structure")
	);
	
	/**
	 * The codec holds a single boolean written and read by plain ByteBuf calls, and it rebuilds
	 * the record through its canonical constructor.
	 */
	public static final StreamCodec<ByteBuf, RotateStructurePacket> STREAM_CODEC = StreamCodec.composite(
			StreamCodec.of(
					(ByteBuf buf, Boolean value) -> buf.writeBoolean(value),
					(ByteBuf buf) -> buf.readBoolean()
			), RotateStructurePacket::clockwise,
			RotateStructurePacket::new
	);
	
	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
	
	public static void handle(RotateStructurePacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer serverPlayer) {
				RelocationSessionManager sessionManager = RelocationSessionManager.getInstance();
				RelocationSession session = sessionManager.getSession(serverPlayer);
				
				// Without a session or a captured structure, the packet is ignored silently and no
				// sync goes back.
				if (session != null && session.getCapturedStructure() != null) {
					// Rotate structure
					if (packet.clockwise) {
						session.rotateClockwise();
					} else {
						session.rotateCounterClockwise();
					}
					
					// Send updated rotation to the client
					NetworkHandler.sendToClient(serverPlayer, new SyncTransformPacket(session.getTransform().getRotation()));
				}
			}
		});
	}
}
