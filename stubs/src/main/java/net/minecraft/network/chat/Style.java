// Stand-in for Minecraft's Style: only the colour is kept.
package net.minecraft.network.chat;

public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int color) {
        return new Style(color);
    }
}
