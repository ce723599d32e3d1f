// Stand-in for Mojang's InputConstants: the kinds of input and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    // Keys held down now; the host sets them.
    public static final Set<Integer> KEYS_DOWN = new HashSet<>();

    /**
     * Takes only the key here. Mojang's also takes a window and asks GLFW.
     */
    public static boolean isKeyDown(int key) {
        return KEYS_DOWN.contains(key);
    }

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
