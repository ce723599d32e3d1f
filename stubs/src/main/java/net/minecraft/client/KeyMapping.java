// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final IKeyConflictContext context;
    private final int key;
    private final String category;
    private int clickCount;

    /**
     * The input type is not kept; presses are matched by key code alone.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.context = context;
        this.key = key;
        this.category = category;
        ALL.add(this);
    }

    public String getName() { return name; }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    // A press of the key counts for each mapping on it whose conflict context is active.
    public static void click(int key) {
        ALL.stream().filter(m -> m.key == key && m.context.isActive()).forEach(m -> m.clickCount++);
    }
}
