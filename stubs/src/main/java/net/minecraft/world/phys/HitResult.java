// Stand-in for Minecraft's HitResult: what the crosshair points at.
package net.minecraft.world.phys;

public class HitResult {
    private final Type type;

    public HitResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type { MISS, BLOCK, ENTITY }
}
