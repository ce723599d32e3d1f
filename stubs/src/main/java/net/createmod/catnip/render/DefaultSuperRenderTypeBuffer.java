// Stand-in for Catnip's DefaultSuperRenderTypeBuffer: the one shared buffer.
package net.createmod.catnip.render;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps text, where Catnip's supplies vertex consumers.
 */
public class DefaultSuperRenderTypeBuffer implements SuperRenderTypeBuffer {
    private static final DefaultSuperRenderTypeBuffer INSTANCE = new DefaultSuperRenderTypeBuffer();
    private final List<String> drawn = new ArrayList<>();

    public static DefaultSuperRenderTypeBuffer getInstance() {
        return INSTANCE;
    }

    @Override
    public List<String> drawn() {
        return drawn;
    }
}
