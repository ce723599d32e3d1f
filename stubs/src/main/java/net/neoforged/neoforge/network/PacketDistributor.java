// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it on the other side and hands it to the registered handler.
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    // The integrated server's player at the other end of the local connection; the host sets it.
    public static ServerPlayer serverPlayer;

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, serverPlayer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores player and hands the payload to the local client; NeoForge sends it to that
        // player.
        deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Map<?, PayloadRegistrar.Registration<?>> registrations, CustomPacketPayload payload, Player receiver) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) registrations.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        registration.handler().handle(registration.codec().decode(buffer), () -> receiver);
    }
}
