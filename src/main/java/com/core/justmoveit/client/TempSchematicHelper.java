/*
 * Writes a captured StructureTemplate as a gzip-compressed NBT file into Create's schematics
 * directory and returns a Create schematic item whose data components point at that file. One
 * temporary file is tracked at a time in static state: each successful creation tries to delete
 * the previously tracked file, and cleanup tries to delete the current one. placeInHotbar puts the
 * returned item into the local player's hotbar and returns the slot used. removeFromHotbar takes
 * that slot index to clear it again.
 */
package com.core.justmoveit.client;

import com.simibubi.create.AllDataComponents;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.utility.CreatePaths;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.zip.GZIPOutputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Helper to create temporary schematic items for relocation
 */
public class TempSchematicHelper {
    /**
     * File names are this prefix plus System.currentTimeMillis() plus ".nbt"; two calls in the
     * same millisecond resolve to the same path, and the write then truncates and overwrites it.
     */
    private static final String TEMP_SCHEMATIC_PREFIX = "justmoveit_temp_";
    /**
     * Shared by createTempSchematicItem and cleanup; null when no file is being tracked.
     */
    private static Path lastTempFile = null;

    /**
     * Create a temporary schematic item from a captured structure
     */
    public static ItemStack createTempSchematicItem(StructureTemplate structure, String playerName) {
        try {
            // Generate unique filename
            String filename = TEMP_SCHEMATIC_PREFIX + System.currentTimeMillis() + ".nbt";

            // Get schematics directory
            Path schematicsDir = CreatePaths.SCHEMATICS_DIR;
            // createDirectories also creates any missing parent directories.
            if (!Files.exists(schematicsDir)) {
                Files.createDirectories(schematicsDir);
            }

            Path schematicFile = schematicsDir.resolve(filename);

            // Save structure to file
            saveSchematicFile(structure, schematicFile);

            // Cleanup old temp file
            if (lastTempFile != null && Files.exists(lastTempFile)) {
                // The old file is deleted only after the new one was written, so a failed write
                // jumps to the catch and leaves both the previous file and lastTempFile unchanged.
                try {
                    Files.delete(lastTempFile);
                } catch (IOException e) {
                    // Ignore cleanup errors
                }
            }
            // From here on, cleanup() targets this new file rather than the deleted one.
            lastTempFile = schematicFile;

            // Create blueprint item
            ItemStack blueprint = AllItems.SCHEMATIC.asStack();

            // Setup blueprint with our temp file
            blueprint.set(AllDataComponents.SCHEMATIC_FILE, filename);
            // The item starts undeployed at BlockPos.ZERO with no rotation or mirror, and its
            // bounds are the template's size.
            blueprint.set(AllDataComponents.SCHEMATIC_OWNER, playerName);
            blueprint.set(AllDataComponents.SCHEMATIC_DEPLOYED, false);
            blueprint.set(AllDataComponents.SCHEMATIC_ANCHOR, BlockPos.ZERO);
            blueprint.set(AllDataComponents.SCHEMATIC_ROTATION, Rotation.NONE);
            blueprint.set(AllDataComponents.SCHEMATIC_MIRROR, Mirror.NONE);
            blueprint.set(AllDataComponents.SCHEMATIC_BOUNDS, structure.getSize());

            return blueprint;

        } catch (IOException e) {
            // Any IOException from creating the directory or writing the file is shown in the
            // player's chat, and an empty stack is returned, so callers should check isEmpty
            // before using the result.
            Minecraft.getInstance().player.displayClientMessage(
                Component.literal("Failed to create temp schematic: " + e.getMessage()), false);
            return ItemStack.EMPTY;
        }
    }

    /**
     * Save structure template to file
     */
    private static void saveSchematicFile(StructureTemplate structure, Path file) throws IOException {
        // The template is serialized into a fresh compound, which becomes the file's root tag.
        CompoundTag nbt = structure.save(new CompoundTag());

        // Write gzip-compressed NBT
        try (DataOutputStream stream = new DataOutputStream(
                new BufferedOutputStream(
                    new GZIPOutputStream(
                        Files.newOutputStream(file, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING))))) {
            // Closing the try-with-resources chain flushes the buffer and writes the gzip trailer,
            // so the file is complete only once this block exits.
            NbtIo.write(nbt, stream);
        }
    }

    /**
     * Cleanup the last temp file
     */
    public static void cleanup() {
        // If the file is already gone, lastTempFile keeps its path; the field is reset only after
        // a successful delete.
        if (lastTempFile != null && Files.exists(lastTempFile)) {
            try {
                Files.delete(lastTempFile);
                lastTempFile = null;
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    /**
     * Place the temp schematic item in player's hotbar
     */
    public static int placeInHotbar(ItemStack fakeItem) {
        LocalPlayer player = Minecraft.getInstance().player;
        // -1 signals "no player"; removeFromHotbar's range check ignores it.
        if (player == null) return -1;

        // Find empty slot or use currently selected slot
        for (int i = 0; i < 9; i++) {
            // Slots 0 to 8 are the hotbar; the first empty one gets the item and becomes selected,
            // e.g. with slots 0 and 1 filled, slot 2 is used and 2 is returned.
            ItemStack slotStack = player.getInventory().getItem(i);
            if (slotStack.isEmpty()) {
                player.getInventory().setItem(i, fakeItem);
                player.getInventory().selected = i;
                return i;
            }
        }

        // If no empty slot, replace current slot
        int currentSlot = player.getInventory().selected;
        // Whatever stack was in the selected slot is overwritten, and the selection stays where it
        // was.
        player.getInventory().setItem(currentSlot, fakeItem);
        return currentSlot;
    }

    /**
     * Remove the temp schematic item from hotbar slot
     */
    public static void removeFromHotbar(int slot) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Accepts only 0 to 8, the range placeInHotbar can return, and overwrites that slot with
        // an empty stack whatever it now holds.
        if (player != null && slot >= 0 && slot < 9) {
            player.getInventory().setItem(slot, ItemStack.EMPTY);
        }
    }
}
