package com.core.justmoveit.client;

/**
 * Client-side printer settings for schematic placement.
 * Stores settings like replace mode, skip missing blocks, etc.
 */
public class PrinterSettings {

    /**
     * Replace mode determines how existing blocks are handled during placement.
     */
    public enum ReplaceMode {
        /** Don't replace solid blocks */
        DONT_REPLACE("Don't replace solid blocks"),

        /** Replace solid blocks with solid blocks */
        SOLID_WITH_SOLID("Replace solid with solid"),

        /** Replace solid blocks with any block */
        SOLID_WITH_ANY("Replace solid with any"),

        /** Replace solid blocks with empty */
        SOLID_WITH_EMPTY("Replace solid with empty");

        private final String displayName;

        ReplaceMode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * This wraps around at the end: SOLID_WITH_EMPTY (ordinal 3) gives (3 + 1) % 4 = 0, which
         * is DONT_REPLACE. Reordering the constants changes both the cycle order and the encoded
         * ordinals.
         */
        public ReplaceMode next() {
            ReplaceMode[] values = values();
            return values[(ordinal() + 1) % values.length];
        }
    }

    // Singleton instance for client-side settings
    private static final PrinterSettings INSTANCE = new PrinterSettings();

    /**
     * Every caller shares this single mutable instance, so the settings screen and any encoder see
     * the same values.
     */
    public static PrinterSettings get() {
        return INSTANCE;
    }

    // Settings
    private ReplaceMode replaceMode = ReplaceMode.DONT_REPLACE;
    private boolean skipMissingBlocks = true;
    private boolean protectBlockEntities = true;

    // Cheat mode
    private boolean cheatMode = false;

    // Getters and setters
    public ReplaceMode getReplaceMode() {
        return replaceMode;
    }

    /**
     * mode must not be null, because cycleReplaceMode and getReplaceModeOrdinal dereference it.
     */
    public void setReplaceMode(ReplaceMode mode) {
        this.replaceMode = mode;
    }

    public void cycleReplaceMode() {
        this.replaceMode = this.replaceMode.next();
    }

    public boolean isSkipMissingBlocks() {
        return skipMissingBlocks;
    }

    public void setSkipMissingBlocks(boolean skip) {
        this.skipMissingBlocks = skip;
    }

    public void toggleSkipMissingBlocks() {
        this.skipMissingBlocks = !this.skipMissingBlocks;
    }

    public boolean isProtectBlockEntities() {
        return protectBlockEntities;
    }

    public void setProtectBlockEntities(boolean protect) {
        this.protectBlockEntities = protect;
    }

    public void toggleProtectBlockEntities() {
        this.protectBlockEntities = !this.protectBlockEntities;
    }

    public boolean isCheatMode() {
        return cheatMode;
    }

    public void setCheatMode(boolean cheat) {
        this.cheatMode = cheat;
    }

    public void toggleCheatMode() {
        this.cheatMode = !this.cheatMode;
    }

    // ============================================================================
    // Flags Encoding/Decoding
    // ============================================================================

    /**
     * Gets the replace mode as an ordinal.
     */
    public int getReplaceModeOrdinal() {
        // The value depends on declaration order. replaceModeFromOrdinal turns it back into a
        // mode.
        return this.replaceMode.ordinal();
    }

    /**
     * Encodes skip/protect/cheat settings as boolean flags.
     * Bit 0: skipMissingBlocks
     * Bit 1: protectBlockEntities
     * Bit 2: cheatMode
     * @return Integer with bits set based on settings
     */
    public int getSettingsFlags() {
        // Example: skip on, protect on and cheat off gives 1 | 2 = 3, which is also what the
        // defaults encode.
        int flags = 0;
        if (this.skipMissingBlocks) {
            flags |= 1; // Bit 0
        }
        if (this.protectBlockEntities) {
            flags |= 2; // Bit 1
        }
        if (this.cheatMode) {
            flags |= 4; // Bit 2
        }
        return flags;
    }

    // ============================================================================
    // Helpers - Convert encoded values back to settings
    // ============================================================================

    /**
     * Creates a ReplaceMode from its ordinal value.
     */
    public static ReplaceMode replaceModeFromOrdinal(int ordinal) {
        ReplaceMode[] values = ReplaceMode.values();
        // Negative or too-large ordinals, such as 4, fall back to DONT_REPLACE instead of
        // throwing.
        if (ordinal >= 0 && ordinal < values.length) {
            return values[ordinal];
        }
        return ReplaceMode.DONT_REPLACE;
    }

    /**
     * Checks if skipMissingBlocks is enabled from flags.
     */
    public static boolean skipMissingFromFlags(int flags) {
        // Bits above bit 2 are ignored by all three decoders.
        return (flags & 1) != 0;
    }

    /**
     * Checks if protectBlockEntities is enabled from flags.
     */
    public static boolean protectEntitiesFromFlags(int flags) {
        return (flags & 2) != 0;
    }

    /**
     * Checks if cheatMode is enabled from flags.
     */
    public static boolean cheatModeFromFlags(int flags) {
        return (flags & 4) != 0;
    }
}
