// Stand-in for Minecraft's MutableComponent: text with siblings appended and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final Supplier<String> contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(Supplier<String> contents) {
        this.contents = contents;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> styler) {
        style = styler.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(contents.get());
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }
}
