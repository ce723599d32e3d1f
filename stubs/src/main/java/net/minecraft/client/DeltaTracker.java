// Stand-in for Minecraft's DeltaTracker: how far the current tick has run.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
