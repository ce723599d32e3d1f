// Stand-in for Minecraft's ServerLevel: the integrated server's level, with its saved data.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel() {
        super(false, null);
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    // Inside the world border; spawn protection does not hold the integrated server's own player.
    public boolean mayInteract(Player player, BlockPos pos) {
        return Math.abs(pos.getX()) < 29999984 && Math.abs(pos.getZ()) < 29999984;
    }
}
