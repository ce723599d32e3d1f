// Stand-in for Minecraft's ServerLevel: the integrated server's level, with its saved data.
package net.minecraft.server.level;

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
}
