/*
 * Right-clicking a block with this item drives a per-player cycle kept in the shared
 * RelocationSessionManager: select two corners, capture the blocks between them, then place the
 * capture elsewhere. useOn exits early on the client, then branches on sneaking. Plain clicks fill
 * or restart the AreaSelection, checking it against the Config size limits. A sneak-click with no
 * active session captures the completed selection into a CapturedStructure and opens a
 * RelocationSession anchored at the selection's min corner. A sneak-click with an active session
 * places that capture at the clicked block using the session's transform.
 */
package com.core.justmoveit.item;

import com.core.justmoveit.Config;
import com.core.justmoveit.JustMoveIt;
import com.core.justmoveit.client.gui.RelocationScreen;
import com.core.justmoveit.placement.StructurePlacementService;
import com.core.justmoveit.selection.AreaSelection;
import com.core.justmoveit.session.RelocationSession;
import com.core.justmoveit.session.RelocationSessionManager;
import com.core.justmoveit.structure.CapturedStructure;
import com.core.justmoveit.structure.StructureTransform;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Relocation Tool - Item for capturing and placing structures
 *
 * Usage:
 * - Right-click: Set first corner
 * - Right-click again: Set second corner (creates selection)
 * - Sneak + Right-click: Capture selected structure
 * - Sneak + Right-click again: Place structure at location
 */
public class RelocationToolItem extends Item {

    public RelocationToolItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // The context may carry no player. With none, there is no selection or session to look up,
        // so the use fails at once.
        Player player = context.getPlayer();
        if (player == null) {
            return InteractionResult.FAIL;
        }

        Level level = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();

        // Only operate on server side
        if (level.isClientSide()) {
            // On the client this returns SUCCESS so the use counts as handled there. Every
            // selection and session change happens only in the server-side call below.
            return InteractionResult.SUCCESS;
        }

        // One manager instance serves all players; every call below passes the player to reach
        // that player's own selection or session.
        RelocationSessionManager sessionManager = RelocationSessionManager.getInstance();

        // Check if player is sneaking
        if (player.isShiftKeyDown()) {
            // Sneak + Right-click: Capture or place structure
            return handleSneakUse(player, level, clickedPos, sessionManager);
        } else {
            // Normal right-click: Selection mode
            return handleNormalUse(player, level, clickedPos, sessionManager);
        }
    }

    /**
     * Handle normal right-click (set selection corners)
     */
    private InteractionResult handleNormalUse(Player player, Level level, BlockPos clickedPos,
                                               RelocationSessionManager sessionManager) {
        // The selection always exists after this call, so the branches only look at its corners.
        // With no first corner, the click sets it. With a first but no second, the click sets the
        // second and validates. With both set, the selection restarts from the clicked block.
        AreaSelection selection = sessionManager.getOrCreateSelection(player);

        if (selection.getFirstCorner() == null) {
            // Set first corner
            selection.setFirstCorner(clickedPos);
            player.displayClientMessage(
                Component.literal("First corner set at " + clickedPos.toShortString())
                    .withStyle(style -> style.withColor(0x00FF00)), // Green
                true
            );
            return InteractionResult.SUCCESS;
        } else if (selection.getSecondCorner() == null) {
            // Set second corner
            selection.setSecondCorner(clickedPos);

            // Validate selection
            if (!selection.isValid(
                Config.MAX_SELECTION_SIZE_X.get(),
                Config.MAX_SELECTION_SIZE_Y.get(),
                Config.MAX_SELECTION_SIZE_Z.get(),
                Config.MAX_BLOCK_COUNT.get()
            )) {
                // The size check runs as soon as the box is complete, so an oversized selection
                // never stays complete. clear() drops both corners, so the next click starts over
                // with a new first corner.
                player.displayClientMessage(
                    Component.literal("Selection too large! Max: " +
                        Config.MAX_SELECTION_SIZE_X.get() + "x" +
                        Config.MAX_SELECTION_SIZE_Y.get() + "x" +
                        Config.MAX_SELECTION_SIZE_Z.get())
                        .withStyle(style -> style.withColor(0xFF0000)), // Red
                    true
                );
                selection.clear();
                return InteractionResult.FAIL;
            }

            player.displayClientMessage(
                Component.literal("Second corner set at " + clickedPos.toShortString() +
                    " | Size: " + selection.getSizeX() + "x" + selection.getSizeY() + "x" + selection.getSizeZ() +
                    " | Sneak + Right-click to capture")
                    .withStyle(style -> style.withColor(0x00FF00)), // Green
                true
            );
            return InteractionResult.SUCCESS;
        } else {
            // Selection complete, reset for new selection
            selection.clear();
            // After clearing, the clicked block becomes the new first corner instead of being
            // discarded, so this third click already begins the next selection.
            selection.setFirstCorner(clickedPos);
            player.displayClientMessage(
                Component.literal("Selection cleared. First corner set at " + clickedPos.toShortString())
                    .withStyle(style -> style.withColor(0xFFFF00)), // Yellow
                true
            );
            return InteractionResult.SUCCESS;
        }
    }

    /**
     * Handle sneak right-click (capture or place)
     */
    private InteractionResult handleSneakUse(Player player, Level level, BlockPos clickedPos,
                                             RelocationSessionManager sessionManager) {
        // Check if player has an active session (place mode)
        if (sessionManager.hasActiveSession(player)) {
            // An active session means a structure is held, so this click places it. A session that
            // is missing or has no captured structure fails here without a message rather than
            // reaching the placement call.
            RelocationSession session = sessionManager.getSession(player);
            if (session == null || session.getCapturedStructure() == null) {
                return InteractionResult.FAIL;
            }

            player.displayClientMessage(
                Component.literal("Placing structure...")
                    .withStyle(style -> style.withColor(0xFFFF00)), // Yellow
                true
            );

            try {
                if (level.isClientSide) {
                    return InteractionResult.SUCCESS;
                }
                // Place structure using session transform server side
                StructureTransform transform = session.getTransform();
                // The cast to ServerLevel holds because client-side calls returned before this
                // point. The clicked block is the placement origin, and the session's transform
                // goes along unchanged. A false result is reported to the player as a collision.
                boolean success = StructurePlacementService.placeStructure(
                    (ServerLevel) level,
                    session.getCapturedStructure(),
                    clickedPos,
                    transform
                );

                // Only a successful placement ends the session. After a failed placement or an
                // exception, the session and its captured structure remain, so another sneak-click
                // can try a different spot.
                if (success) {
                    if (Config.LOG_STRUCTURE_OPERATIONS.get()) {
                        JustMoveIt.LOGGER.info("Structure placed successfully at {}", clickedPos);
                    }
                    player.displayClientMessage(
                        Component.literal("Structure placed successfully!")
                            .withStyle(style -> style.withColor(0x00FF00)), // Green
                        true
                    );

                    // End session
                    sessionManager.endSession(player);
                    return InteractionResult.SUCCESS;
                } else {
                    player.displayClientMessage(
                        Component.literal("Structure placement failed: collision detected")
                            .withStyle(style -> style.withColor(0xFF0000)), // Red
                        true
                    );
                    return InteractionResult.FAIL;
                }
            } catch (Exception e) {
                // Any exception during placement is logged with its stack trace, and its message
                // is shown to the player; the use then returns FAIL.
                JustMoveIt.LOGGER.error("Failed to place structure", e);
                player.displayClientMessage(
                    Component.literal("Failed to place structure: " + e.getMessage())
                        .withStyle(style -> style.withColor(0xFF0000)), // Red
                    true
                );
                return InteractionResult.FAIL;
            }
        } else {
            // Capture mode
            AreaSelection selection = sessionManager.getSelection(player);
            // Capture needs both corners. A selection holding only the first corner is rejected
            // here, as is a player who never clicked.
            if (selection == null || !selection.isComplete()) {
                player.displayClientMessage(
                    Component.literal("Select an area first! (Right-click two corners)")
                        .withStyle(style -> style.withColor(0xFF0000)), // Red
                    true
                );
                return InteractionResult.FAIL;
            }

            // The limits are checked again at capture time with the current Config values, on top
            // of the check made when the second corner was set.
            if (!selection.isValid(
                Config.MAX_SELECTION_SIZE_X.get(),
                Config.MAX_SELECTION_SIZE_Y.get(),
                Config.MAX_SELECTION_SIZE_Z.get(),
                Config.MAX_BLOCK_COUNT.get()
            )) {
                player.displayClientMessage(
                    Component.literal("Selection invalid or too large!")
                        .withStyle(style -> style.withColor(0xFF0000)), // Red
                    true
                );
                return InteractionResult.FAIL;
            }

            if (Config.LOG_STRUCTURE_OPERATIONS.get()) {
                JustMoveIt.LOGGER.info("Player {} attempting to capture structure: {}",
                    player.getName().getString(), selection);
            }

            player.displayClientMessage(
                Component.literal("Capturing structure...")
                    .withStyle(style -> style.withColor(0xFFFF00)), // Yellow
                true
            );

            // Capture structure
            try {
                // The session is created only after capture returns. If capture throws, no session
                // exists and the next sneak-click tries to capture again.
                CapturedStructure captured = CapturedStructure.captureFromWorld(level, selection);

                // Create session
                RelocationSession session = new RelocationSession(player, captured, selection.getMinCorner());
                // Once this session exists, hasActiveSession turns the player's next sneak-click
                // into place mode. The min corner is passed as the session's anchor.
                sessionManager.createSession(player, session);

                if (Config.LOG_STRUCTURE_OPERATIONS.get()) {
                    JustMoveIt.LOGGER.info("Structure captured successfully: {} blocks",
                        captured.getBlockCount());
                }

                player.displayClientMessage(
                    Component.literal("Structure captured! " + captured.getBlockCount() + " blocks")
                        .withStyle(style -> style.withColor(0x00FF00)), // Green
                    true
                );

                return InteractionResult.SUCCESS;

            } catch (Exception e) {
                JustMoveIt.LOGGER.error("Failed to capture structure", e);
                player.displayClientMessage(
                    Component.literal("Failed to capture structure: " + e.getMessage())
                        .withStyle(style -> style.withColor(0xFF0000)), // Red
                    true
                );
                return InteractionResult.FAIL;
            }
        }
    }

    /**
     * Use in the air (not on a block): opens RelocationScreen on the client. The screen class is
     * reached only through this static call on the client, so a dedicated server never loads it.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide) {
            RelocationScreen.open();
        }
        // Both sides return success with the stack already in the hand, so the held item is left
        // as it is.
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The item never shows the enchantment glint, even when enchanted.
        return false;
    }
}
