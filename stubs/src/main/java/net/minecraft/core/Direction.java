// Stand-in for Minecraft's Direction: the six faces of a block and the three axes.
package net.minecraft.core;

public enum Direction {
    DOWN(Axis.Y), UP(Axis.Y), NORTH(Axis.Z), SOUTH(Axis.Z), WEST(Axis.X), EAST(Axis.X);

    private final Axis axis;

    Direction(Axis axis) {
        this.axis = axis;
    }

    public Axis getAxis() {
        return axis;
    }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            // UP and DOWN come back unchanged here, while Minecraft throws IllegalStateException
            // for them.
            default -> this;
        };
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public static Direction byName(String name) {
        return valueOf(name.toUpperCase(java.util.Locale.ROOT));
    }

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public enum Axis { X, Y, Z }
}
