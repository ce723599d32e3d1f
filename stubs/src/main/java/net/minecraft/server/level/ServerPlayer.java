// Stand-in for Minecraft's ServerPlayer: the player as the integrated server sees it.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid, name, inventory);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    // The player stands in the chunk at the origin and is sent the chunks within the server's default view distance.
    public ChunkTrackingView getChunkTrackingView() {
        return new ChunkTrackingView(0, 0, 10);
    }
}
