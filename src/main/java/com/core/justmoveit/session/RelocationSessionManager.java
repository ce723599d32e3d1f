package com.core.justmoveit.session;

import com.core.justmoveit.selection.AreaSelection;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

/**
 * Manages all active relocation sessions and selections for players.
 * This is a singleton.
 */
public class RelocationSessionManager {
    /**
     * Eagerly created single instance shared by every caller in this class loader.
     */
    private static final RelocationSessionManager INSTANCE = new RelocationSessionManager();

    /**
     * Keyed by player UUID, so entries survive a new Player object for the same player. Plain
     * HashMaps with no locking, so all access has to stay on one thread.
     */
    private final Map<UUID, AreaSelection> activeSelections;
    private final Map<UUID, RelocationSession> activeSessions;

    private RelocationSessionManager() {
        this.activeSelections = new HashMap<>();
        this.activeSessions = new HashMap<>();
    }

    public static RelocationSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Get the active selection for a player.
     */
    @Nullable
    public AreaSelection getSelection(Player player) {
        return activeSelections.get(player.getUUID());
    }

    /**
     * Get or create a selection for a player.
     */
    public AreaSelection getOrCreateSelection(Player player) {
        // Returns the existing selection when present, so repeated calls hand back the same object
        // to mutate.
        return activeSelections.computeIfAbsent(player.getUUID(), uuid -> new AreaSelection());
    }

    /**
     * Clear the selection for a player.
     */
    public void clearSelection(Player player) {
        activeSelections.remove(player.getUUID());
    }

    /**
     * Check if a player has an active relocation session.
     */
    public boolean hasActiveSession(Player player) {
        return activeSessions.containsKey(player.getUUID());
    }

    /**
     * Get the active session for a player.
     */
    @Nullable
    public RelocationSession getSession(Player player) {
        return activeSessions.get(player.getUUID());
    }

    /**
     * Create a new relocation session for a player.
     */
    public void createSession(Player player, RelocationSession session) {
        // Replaces any existing session for this player without ending or cancelling it first.
        activeSessions.put(player.getUUID(), session);
        // Clear selection when session starts
        clearSelection(player);
    }

    /**
     * End a relocation session for a player.
     */
    public void endSession(Player player) {
        activeSessions.remove(player.getUUID());
    }

    /**
     * Clear the session for a player (alias for endSession).
     */
    public void clearSession(Player player) {
        endSession(player);
    }

    /**
     * Clear all data for a player (selection and session).
     */
    public void clearPlayerData(Player player) {
        clearSelection(player);
        // Removing an absent key is a no-op, so this is valid for players with neither a selection
        // nor a session.
        endSession(player);
    }

    /**
     * Get the number of active selections.
     */
    public int getActiveSelectionCount() {
        return activeSelections.size();
    }

    /**
     * Get the number of active sessions.
     */
    public int getActiveSessionCount() {
        return activeSessions.size();
    }
}
