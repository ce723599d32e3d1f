/*
 * This class registers every payload this mod exchanges during play, binding each one's type and
 * codec to its static handle method. It registers seven client-to-server payloads (rotate, cut,
 * copy, paste, restore, place, undo) and two server-to-client payloads (transform sync and
 * structure id). The two send helpers wrap PacketDistributor. mayRelocate is the shared permission
 * test that the cut and copy handlers run before touching the world.
 */
package com.core.justmoveit.network;

import com.core.justmoveit.JustMoveIt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "justmoveit", bus = EventBusSubscriber.Bus.MOD)
public class NetworkHandler {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // All payloads below share network version "1", which NeoForge compares between client and
        // server for this mod's payloads.
        final PayloadRegistrar registrar = event.registrar("1");

        // Each playToServer handler runs on the server when a client sends that payload. The cut
        // and copy handlers shown move their work onto the server thread themselves.
        registrar.playToServer(RotateStructurePacket.TYPE, RotateStructurePacket.STREAM_CODEC, (packet, context) ->
            RotateStructurePacket.handle(packet, context)
        );

        registrar.playToServer(CutStructurePacket.TYPE, CutStructurePacket.STREAM_CODEC, (packet, context) ->
            CutStructurePacket.handle(packet, context)
        );

        registrar.playToServer(CopyStructurePacket.TYPE, CopyStructurePacket.STREAM_CODEC, (packet, context) ->
            CopyStructurePacket.handle(packet, context)
        );

        registrar.playToServer(PasteStructurePacket.TYPE, PasteStructurePacket.STREAM_CODEC, (packet, context) ->
            PasteStructurePacket.handle(packet, context)
        );

        registrar.playToServer(RestoreStructurePacket.TYPE, RestoreStructurePacket.STREAM_CODEC, (packet, context) ->
            RestoreStructurePacket.handle(packet, context)
        );

        registrar.playToServer(PlaceStructurePacket.TYPE, PlaceStructurePacket.STREAM_CODEC, (packet, context) ->
            PlaceStructurePacket.handle(packet, context)
        );

        registrar.playToServer(UndoStructurePacket.TYPE, UndoStructurePacket.STREAM_CODEC, (packet, context) ->
            UndoStructurePacket.handle(packet, context)
        );

        // The playToClient registrations handle payloads the server sends, such as the
        // StructureIdPacket replies from cut and copy.
        registrar.playToClient(SyncTransformPacket.TYPE, SyncTransformPacket.STREAM_CODEC, (packet, context) ->
            SyncTransformPacket.handle(packet, context)
        );

        registrar.playToClient(StructureIdPacket.TYPE, StructureIdPacket.STREAM_CODEC, (packet, context) ->
            StructureIdPacket.handle(packet, context)
        );

        JustMoveIt.LOGGER.info("Network packets registered");
    }

    public static void sendToClient(ServerPlayer player, CustomPacketPayload packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }

    public static void sendToServer(CustomPacketPayload packet) {
        PacketDistributor.sendToServer(packet);
    }

    /**
     * Whether the player may relocate every block from one corner to the other: their game mode
     * lets them build, the server sends them those chunks, and the level lets them interact there.
     */
    static boolean mayRelocate(ServerPlayer player, BlockPos from, BlockPos to) {
        // mayBuild is tested first, so a player who cannot build skips the walk over positions,
        // and allMatch stops at the first position that fails. The >> 4 turns a block coordinate
        // into a chunk coordinate, rounding toward negative infinity: x 37 gives chunk 2 and x -1
        // gives chunk -1.
        return player.mayBuild() && BlockPos.betweenClosedStream(from, to).allMatch(pos ->
                player.getChunkTrackingView().contains(pos.getX() >> 4, pos.getZ() >> 4) && player.serverLevel().mayInteract(player, pos));
    }
}
