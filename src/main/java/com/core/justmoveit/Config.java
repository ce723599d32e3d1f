/*
 * Declares the mod's configuration entries on one shared ModConfigSpec.Builder, where each public
 * static field records a key, a comment, a default and, for numbers, an allowed range, and SPEC is
 * then built from everything defined so far. Static initializers run in textual order, so every
 * entry has to sit above the SPEC line to be part of the built spec. Entries fall into five
 * groups: selection size limits, preview rendering, placement rules, per-tick time budgets and
 * debug logging. Other code reads a setting through its field rather than through the spec.
 */
package com.core.justmoveit;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * JustMoveIt configuration using NeoForge's ModConfigSpec system.
 * <p>
 * Categories:
 * - Selection: Size limits and constraints
 * - Rendering: Visual feedback settings
 * - Placement: Collision and validation rules
 * - Performance: Tick budgets
 * - Debug: Development and troubleshooting
 */
public class Config {
    /**
     * Every field below calls define on this same builder in declaration order, and the string
     * passed to define is the key written to the config file, so renaming one makes existing files
     * lose that value.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ============================================================================
    // Selection Constraints
    // ============================================================================

    public static final ModConfigSpec.IntValue MAX_SELECTION_SIZE_X = BUILDER
            .comment("Maximum structure width (X axis) that can be relocated")
            .defineInRange("maxSelectionSizeX", 32, 1, 256);

    /**
     * Each axis is limited on its own within 1 to 256; a value outside that range fails the spec's
     * validation.
     */
    public static final ModConfigSpec.IntValue MAX_SELECTION_SIZE_Y = BUILDER
            .comment("Maximum structure height (Y axis) that can be relocated")
            .defineInRange("maxSelectionSizeY", 32, 1, 256);

    /**
     * Together with the X and Y limits this bounds the selection box. At the defaults of 32 the
     * largest box is 32 by 32 by 32 blocks.
     */
    public static final ModConfigSpec.IntValue MAX_SELECTION_SIZE_Z = BUILDER
            .comment("Maximum structure length (Z axis) that can be relocated")
            .defineInRange("maxSelectionSizeZ", 32, 1, 256);

    /**
     * The default 32768 is exactly 32 * 32 * 32, so at default axis limits a full box just fits.
     * If one axis is raised to 64, the box can reach 65536 cells and this cap becomes the tighter
     * limit.
     */
    public static final ModConfigSpec.IntValue MAX_BLOCK_COUNT = BUILDER
            .comment("Maximum total blocks that can be in a structure")
            .defineInRange("maxBlockCount", 32768, 1, 1000000);

    // ============================================================================
    // Rendering Settings
    // ============================================================================

    public static final ModConfigSpec.BooleanValue SHOW_SELECTION_OUTLINE = BUILDER
            .comment("Show visual outline for selected area")
            .define("showSelectionOutline", true);

    /**
     * Rendering toggles are plain booleans with no range; both preview features default to on.
     */
    public static final ModConfigSpec.BooleanValue SHOW_PREVIEW_GHOST_BLOCKS = BUILDER
            .comment("Show ghost blocks for structure preview")
            .define("showPreviewGhostBlocks", true);

    /**
     * Declared and defaulted to true here, independently of the ghost-block toggle above.
     */
    public static final ModConfigSpec.BooleanValue SHOW_COLLISION_HIGHLIGHTING = BUILDER
            .comment("Highlight blocks that would collide (red/green)")
            .define("showCollisionHighlighting", true);

    /**
     * A double limited to the closed range 0.0 to 1.0; the default 0.6 leaves ghosts partly
     * see-through.
     */
    public static final ModConfigSpec.DoubleValue GHOST_BLOCK_ALPHA = BUILDER
            .comment("Transparency of ghost blocks (0.0 = invisible, 1.0 = opaque)")
            .defineInRange("ghostBlockAlpha", 0.6, 0.0, 1.0);

    // ============================================================================
    // Placement Settings
    // ============================================================================

    public enum CollisionMode {
        /**
         * defineEnum stores the constant's name in the config file, so renaming any of these makes
         * saved values stop matching.
         */
        PREVENT,   // Don't allow placement if any collision
        REPLACE,   // Replace existing blocks
        IGNORE     // Place anyway (not recommended)
    }

    /**
     * Each string passed to comment becomes its own comment line above the key. The default is the
     * most restrictive mode, PREVENT.
     */
    public static final ModConfigSpec.EnumValue<CollisionMode> COLLISION_MODE = BUILDER
            .comment(
                    "How to handle block collisions during placement",
                    "PREVENT: Don't allow placement if any collision",
                    "REPLACE: Replace existing blocks",
                    "IGNORE: Place anyway (not recommended)"
            )
            .defineEnum("collisionMode", CollisionMode.PREVENT);

    /**
     * Defaults to true, so loaded chunks are required unless a user turns this off.
     */
    public static final ModConfigSpec.BooleanValue REQUIRE_LOADED_CHUNKS = BUILDER
            .comment("Require all chunks in selection to be loaded")
            .define("requireLoadedChunks", true);

    /**
     * Defaults to false; the entry only records the choice.
     */
    public static final ModConfigSpec.BooleanValue ALLOW_BEDROCK_RELOCATION = BUILDER
            .comment("Allow relocating bedrock blocks (dangerous!)")
            .define("allowBedrockRelocation", false);

    /**
     * Defaults to true.
     */
    public static final ModConfigSpec.BooleanValue PRESERVE_BLOCK_ENTITIES = BUILDER
            .comment("Preserve BlockEntity data (chests, furnaces, etc.)")
            .define("preserveBlockEntities", true);

    // ============================================================================
    // Performance Settings
    // ============================================================================

    public static final ModConfigSpec.IntValue CAPTURE_TICK_BUDGET = BUILDER
            .comment("Maximum milliseconds per tick for structure capture")
            .defineInRange("captureTickBudget", 50, 1, 1000);

    /**
     * At the game's usual 20 ticks per second a tick lasts 50 ms, so the default budget equals one
     * whole tick; the range allows 1 to 1000 ms.
     */
    public static final ModConfigSpec.IntValue PLACEMENT_TICK_BUDGET = BUILDER
            .comment("Maximum milliseconds per tick for structure placement")
            .defineInRange("placementTickBudget", 50, 1, 1000);

    // ============================================================================
    // Debug Settings
    // ============================================================================

    public static final ModConfigSpec.BooleanValue DEBUG_MODE = BUILDER
            .comment("Enable debug logging and visualization")
            .define("debugMode", false);

    /**
     * Separate from DEBUG_MODE above; both default to false.
     */
    public static final ModConfigSpec.BooleanValue LOG_STRUCTURE_OPERATIONS = BUILDER
            .comment("Log structure capture and placement operations")
            .define("logStructureOperations", false);

    // ============================================================================
    // Build specification
    // ============================================================================

    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Helper to validate item names in configs.
     */
    @SuppressWarnings("unused")
    private static boolean validateItemName(final Object obj) {
        return obj instanceof String itemName && BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(itemName));
    }
}
