/*
 * Drives the printing and placing paths end to end on a booted game. Each test sets up blocks,
 * selects them in relocation mode, and moves the preview. It then fixes the printer settings,
 * presses the print key, and reads back the cells and the action-bar text. Other tests send paste
 * and restore packets directly, check the mirror on paste, and check a temporary Create schematic
 * file.
 */
package com.core.justmoveit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.core.justmoveit.client.PrinterSettings;
import com.core.justmoveit.client.SchematicAndQuillHandler;
import com.core.justmoveit.client.TempSchematicHelper;
import com.core.justmoveit.data.BlockData;
import com.core.justmoveit.network.NetworkHandler;
import com.core.justmoveit.network.PasteStructurePacket;
import com.core.justmoveit.network.RestoreStructurePacket;
import com.core.justmoveit.server.StructureStorage;
import com.simibubi.create.AllDataComponents;
import com.simibubi.create.AllItems;
import com.simibubi.create.foundation.utility.CreatePaths;

import host.GameHost;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

class PrintTest {
    /**
     * The three cells, (1,70,1) to (3,70,1), where the copied row lands after the move.
     */
    private static final String TARGET = "1 70 1 3 70 1";

    /** Copies the row (1..3, 64, 1) in relocation mode and moves the preview up to y = 70. */
    private static void copyRowAndMoveUp(GameHost host) {
        // Each "look" must be followed by a "tick" so the handler picks up the block under the
        // crosshair before the right click.
        TestGame.run(host, "key M", "look 1 64 1", "tick", "mouse right", "look 3 64 1", "tick", "mouse right", "key C");
        // moveTo only shifts the anchor, so the row stays unturned.
        SchematicAndQuillHandler.getActiveHandler().getTransformation().moveTo(new BlockPos(1, 70, 1));
    }

    /**
     * The copied row holds stone and a torch with air between, and each target cell starts as
     * dirt. SOLID_WITH_SOLID replaces only with the solid stone, so 1 is placed. SOLID_WITH_ANY
     * places both. SOLID_WITH_EMPTY also clears the middle dirt.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "DONT_REPLACE     | dirt, dirt, dirt | 0",
        "SOLID_WITH_SOLID | stone, dirt, dirt | 1",
        "SOLID_WITH_ANY   | stone, dirt, torch | 2",
        "SOLID_WITH_EMPTY | stone, torch | 2"})
    void replaceModeDecidesAboutBlocksInTheWay(PrinterSettings.ReplaceMode mode, String expected, int placed) {
        GameHost host = TestGame.boot();
        TestGame.run(host, "block 1 64 1 minecraft:stone", "block 3 64 1 minecraft:torch",
                "block 1 70 1 minecraft:dirt", "block 2 70 1 minecraft:dirt", "block 3 70 1 minecraft:dirt");
        copyRowAndMoveUp(host);
        PrinterSettings.get().setReplaceMode(mode);
        PrinterSettings.get().setCheatMode(true);

        assertTrue(host.run("key P").contains("Placed " + placed + " blocks"));
        // The substring keeps the block name between "minecraft:" (10 characters) and the closing
        // brace.
        assertEquals(expected, String.join(", ", TestGame.blocks(host, TARGET).lines()
                .map(line -> line.substring(line.indexOf("minecraft:") + 10, line.indexOf('}'))).toList()));
    }

    @Test
    void protectedBlockEntitiesAreNeverReplaced() {
        // A fresh game is booted for each case, so the two runs do not share state.
        for (boolean protect : new boolean[] {true, false}) {
            GameHost host = TestGame.boot();
            TestGame.run(host, "block 1 64 1 minecraft:stone", "block 1 70 1 minecraft:chest");
            copyRowAndMoveUp(host);
            PrinterSettings.get().setReplaceMode(PrinterSettings.ReplaceMode.SOLID_WITH_ANY);
            PrinterSettings.get().setProtectBlockEntities(protect);
            PrinterSettings.get().setCheatMode(true);
            host.run("key P");
            assertEquals(protect ? "1, 70, 1: Block{minecraft:chest}\n" : "1, 70, 1: Block{minecraft:stone}\n", TestGame.blocks(host, TARGET));
        }
    }

    @Test
    void withoutCheatModeEachBlockTakesItsItemAndAMissingOneIsSkippedOrStops() {
        for (boolean skip : new boolean[] {true, false}) {
            GameHost host = TestGame.boot();
            // Only stone and dirt are given, so the planks are always missing.
            TestGame.run(host, "block 1 64 1 minecraft:stone", "block 2 64 1 minecraft:oak_planks", "block 3 64 1 minecraft:dirt",
                    "give minecraft:stone 1", "give minecraft:dirt 1");
            copyRowAndMoveUp(host);
            PrinterSettings.get().setSkipMissingBlocks(skip);

            assertTrue(host.run("key P").contains(skip ? "Placed 2 blocks" : "Placed 1 blocks"));
            assertEquals(skip ? "1, 70, 1: Block{minecraft:stone}\n3, 70, 1: Block{minecraft:dirt}\n" : "1, 70, 1: Block{minecraft:stone}\n",
                    TestGame.blocks(host, TARGET));
            // Slot 0 is empty in both runs, so the stack there was used up by the print.
            assertTrue(host.serverPlayer.getInventory().getItem(0).isEmpty());
        }
    }

    @Test
    void nothingIsPrintedPastedOrRestoredOutOfView() {
        GameHost host = TestGame.boot();
        TestGame.run(host, "block 1 64 1 minecraft:stone");
        copyRowAndMoveUp(host);
        // Moved far away, where every relocation check refuses, so nothing is placed.
        SchematicAndQuillHandler.getActiveHandler().getTransformation().moveTo(new BlockPos(1000, 70, 1));
        PrinterSettings.get().setCheatMode(true);
        assertTrue(host.run("key P").contains("Placed 0 blocks"));

        // Stored straight into the server's storage, bypassing any cut, to test paste on its own.
        UUID id = StructureStorage.get(host.serverLevel).storeStructure(List.of(new BlockData(Blocks.CHEST.defaultBlockState(), BlockPos.ZERO, null)), null);
        NetworkHandler.sendToServer(new PasteStructurePacket(id, new BlockPos(1000, 64, 5), null));
        NetworkHandler.sendToServer(new RestoreStructurePacket(new BlockPos(1000, 64, 5), template()));
        assertEquals("no blocks\n", TestGame.blocks(host, "999 63 0 1003 71 8"));
    }

    @Test
    void printingAStructureTheServerDoesNotHoldSaysItIsNotFound() {
        GameHost host = TestGame.boot();
        // An id the server never stored. The handler still holds it, so the print key sends it.
        SchematicAndQuillHandler.setCurrentStructureId(UUID.randomUUID());
        assertEquals("[action bar] Structure not found\n", host.run("key P"));
    }

    @Test
    void aMirroredPasteTurnsPositionsAndFacingsAlike() {
        // LEFT_RIGHT negates z: the chest at (0,0,1) lands at (20,64,19) facing south, while the
        // furnace on the x axis keeps its place and facing. FRONT_BACK negates x: the furnace
        // lands at (19,64,20) facing west.
        for (Mirror mirror : new Mirror[] {Mirror.LEFT_RIGHT, Mirror.FRONT_BACK}) {
            GameHost host = TestGame.boot();
            UUID id = StructureStorage.get(host.serverLevel).storeStructure(List.of(
                    new BlockData(Blocks.CHEST.defaultBlockState().withFacing(Direction.NORTH), new BlockPos(0, 0, 1), null),
                    new BlockData(Blocks.FURNACE.defaultBlockState().withFacing(Direction.EAST), new BlockPos(1, 0, 0), null)), null);
            NetworkHandler.sendToServer(new PasteStructurePacket(id, new BlockPos(20, 64, 20), new StructurePlaceSettings().setMirror(mirror)));

            assertEquals(mirror == Mirror.LEFT_RIGHT
                    ? "20, 64, 19: Block{minecraft:chest}[facing=south]\n21, 64, 20: Block{minecraft:furnace}[facing=east]\n"
                    : "19, 64, 20: Block{minecraft:furnace}[facing=west]\n20, 64, 21: Block{minecraft:chest}[facing=north]\n",
                    TestGame.blocks(host, "19 64 19 21 64 21"), mirror.name());
        }
    }

    /**
     * A 2x1x3 template holding one chest facing west at (1,0,2).
     */
    private static StructureTemplate template() {
        CompoundTag state = new CompoundTag();
        state.putString("Name", "minecraft:chest");
        state.putString("facing", "west");
        CompoundTag block = new CompoundTag();
        block.putInt("x", 1);
        block.putInt("y", 0);
        block.putInt("z", 2);
        block.put("state", state);
        CompoundTag blocks = new CompoundTag();
        blocks.put("0", block);
        CompoundTag tag = new CompoundTag();
        tag.putInt("sizeX", 2);
        tag.putInt("sizeY", 1);
        tag.putInt("sizeZ", 3);
        tag.put("blocks", blocks);
        StructureTemplate template = new StructureTemplate();
        template.load(BuiltInRegistries.BLOCK, tag);
        return template;
    }

    @Test
    void restoreStructurePacketPlacesASavedTemplateAtItsOrigin() {
        GameHost host = TestGame.boot();
        NetworkHandler.sendToServer(new RestoreStructurePacket(new BlockPos(5, 64, 5), template()));
        // Origin (5,64,5) plus the chest's offset (1,0,2) gives (6,64,7).
        assertEquals("6, 64, 7: Block{minecraft:chest}[facing=west]\n", TestGame.blocks(host, "4 63 4 8 66 8"));
    }

    @Test
    void aTempSchematicIsWrittenToCreatesFolderAndTheItemPointsAtIt() throws IOException {
        TestGame.boot();
        StructureTemplate template = template();
        ItemStack item = TempSchematicHelper.createTempSchematicItem(template, "Dev");

        assertTrue(item.is(AllItems.SCHEMATIC.get()));
        Path file = CreatePaths.SCHEMATICS_DIR.resolve(item.get(AllDataComponents.SCHEMATIC_FILE));
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            // The file must hold the gzipped NBT the template saves to.
            assertEquals(template.save(new CompoundTag()), NbtIo.read(in));
        }
        assertEquals("Dev", item.get(AllDataComponents.SCHEMATIC_OWNER));
        assertEquals(template.getSize(), item.get(AllDataComponents.SCHEMATIC_BOUNDS));
        // Cleanup must delete the file the item points at.
        TempSchematicHelper.cleanup();
        assertTrue(Files.notExists(file));
    }
}
