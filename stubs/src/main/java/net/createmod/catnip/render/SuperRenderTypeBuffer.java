// Stand-in for Catnip's SuperRenderTypeBuffer: what is drawn into it is kept as lines of text.
package net.createmod.catnip.render;

import java.util.List;

public interface SuperRenderTypeBuffer {
    List<String> drawn();
}
