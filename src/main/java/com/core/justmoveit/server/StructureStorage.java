package com.core.justmoveit.server;

import com.core.justmoveit.data.BlockData;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stores captured structures in the world save data.
 * Each stored structure has a UUID handle that can be used to retrieve it.
 */
public class StructureStorage extends SavedData {
    
    private static final String DATA_NAME = "justmoveit_structures";
    
    /**
     * Concurrent maps so the stored structures and their positions can be read and written from
     * more than one thread without external locking.
     */
    private final Map<UUID, List<BlockData>> structures = new ConcurrentHashMap<>();
    // Store original positions for structures being cut
    private final Map<UUID, BlockPos> originalPositions = new ConcurrentHashMap<>();
    
    public StructureStorage() {
        super();
    }
    
    /**
     * Get or create the structure storage for the given level.
     */
    public static StructureStorage get(ServerLevel level) {
        // The data storage caches one instance per level under DATA_NAME, so every call for the
        // same level returns the same object and the maps below are shared by all callers.
        return level.getDataStorage().computeIfAbsent(
            new SavedData.Factory<>(
                StructureStorage::new,
                StructureStorage::load
            ),
            DATA_NAME
        );
    }
    
    /**
     * Load structure storage from NBT.
     * Note: Serialization of captured structures is not implemented.
     * This implementation focuses on runtime storage only.
     */
    public static StructureStorage load(CompoundTag tag, HolderLookup.Provider provider) {
        // Ignores the tag, so structures stored before a reload are gone afterward and every
        // previously issued handle resolves to null.
        return new StructureStorage();
    }
    
    /**
     * Save structure storage to NBT.
     * Note: Serialization is not implemented; the tag is returned unchanged.
     */
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Nothing is written, so setDirty only schedules a save of an empty payload.
        return tag;
    }
    
    /**
     * Store a captured structure with a new UUID handle.
     * 
     * @param blocks The block data to store
     * @param originalPos The original position (for cut operations), null for copy operations
     * @return UUID handle for retrieval
     */
    public UUID storeStructure(List<BlockData> blocks, BlockPos originalPos) {
        // A fresh random handle per call, so storing the same block list twice yields two
        // independent entries.
        UUID handle = UUID.randomUUID();
        structures.put(handle, blocks);
        // A null position marks a copy; isCopyMode depends on this key being absent.
        if (originalPos != null) {
            originalPositions.put(handle, originalPos);
        }
        setDirty();
        return handle;
    }
    
    /**
     * Retrieve a stored structure by UUID handle.
     * 
     * @param handle The UUID handle
     * @param remove Whether to remove the structure (for cut operations)
     * @return The block data, or null if not found
     */
    public List<BlockData> getStructure(UUID handle, boolean remove) {
        if (remove) {
            // Removing here leaves the entry in originalPositions, so isCopyMode still reports
            // false for this handle afterward; clearStructure removes both.
            List<BlockData> result = structures.remove(handle);
            if (result != null) {
                setDirty();
            }
            return result;
        } else {
            return structures.get(handle);
        }
    }
    
    /**
     * Check if a structure exists.
     */
    public boolean hasStructure(UUID handle) {
        return structures.containsKey(handle);
    }
    
    /**
     * Remove a structure from storage.
     */
    public void clearStructure(UUID handle) {
        // Only marks dirty when something was removed, so clearing an unknown handle changes
        // nothing.
        if (structures.remove(handle) != null) {
            originalPositions.remove(handle);
            setDirty();
        }
    }
    
    /**
     * Get the original position for a cut operation.
     */
    public BlockPos getOriginalPosition(UUID handle) {
        return originalPositions.get(handle);
    }
    
    /**
     * Check if a structure was cut (has original position) or copied.
     */
    public boolean isCopyMode(UUID handle) {
        // Also true for a handle that was never stored, since only the position map is checked.
        return !originalPositions.containsKey(handle);
    }
}
