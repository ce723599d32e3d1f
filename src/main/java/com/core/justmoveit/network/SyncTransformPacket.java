/*
 * Server-to-client update of the relocation rotation: the client handler writes the received value
 * into the local player's session transform and leaves the other transform fields as they are.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.session.RelocationSession;
import com.core.justmoveit.session.RelocationSessionManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Пакет синхронизации rotation с сервера на клиент
 */
public record SyncTransformPacket(Rotation rotation) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<SyncTransformPacket> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("justmoveit", "sync_transform")
	);

	/**
	 * Rotation goes over the wire as its ordinal int and is decoded by indexing Rotation.values(),
	 * so both sides rely on the same enum order, e.g. ordinal 1 decodes to CLOCKWISE_90.
	 */
	public static final StreamCodec<ByteBuf, SyncTransformPacket> STREAM_CODEC = StreamCodec.composite(
			StreamCodec.of(
					(ByteBuf buf, Rotation value) -> buf.writeInt(value.ordinal()),
					(ByteBuf buf) -> Rotation.values()[buf.readInt()]
			), SyncTransformPacket::rotation,
			SyncTransformPacket::new
	);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(SyncTransformPacket packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			// Minecraft.getInstance ties this handler to the client side.
			Minecraft mc = Minecraft.getInstance();
			// With no player or no session the update is dropped, not held for a later session.
			if (mc.player != null) {
				RelocationSessionManager sessionManager = RelocationSessionManager.getInstance();
				RelocationSession session = sessionManager.getSession(mc.player);

				if (session != null) {
					// Update rotation only
					session.getTransform().setRotation(packet.rotation);
				}
			}
		});
	}
}
