// Stand-in for Minecraft's ChunkTrackingView: the square of chunks around a centre chunk that the server sends a player.
package net.minecraft.server.level;

public record ChunkTrackingView(int centerX, int centerZ, int viewDistance) {
    public boolean contains(int x, int z) {
        return Math.abs(x - centerX) <= viewDistance && Math.abs(z - centerZ) <= viewDistance;
    }
}
