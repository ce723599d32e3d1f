// Stand-in for Minecraft's Component: chat text, literal or translated from the language files.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(() -> net.minecraft.locale.Language.getInstance().format(key, args));
    }
}
