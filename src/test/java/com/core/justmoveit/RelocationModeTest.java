/*
 * Exercises relocation mode through simulated keys, looks and clicks on a booted game. The corners
 * are picked around three blocks, one of them a chest carrying extra data. Each test then cuts,
 * copies, undoes, moves, turns, flips or prints, and compares the world's blocks and messages.
 * Other cases check refusal for cells out of view, no build rights, an oversized box and an empty
 * area.
 */
package com.core.justmoveit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.core.justmoveit.client.CreateSchematicEventHandler;
import com.core.justmoveit.client.SchematicAndQuillHandler;
import com.simibubi.create.content.schematics.client.SchematicHandler;
import com.simibubi.create.content.schematics.client.SchematicTransformation;

import host.GameHost;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

class RelocationModeTest {
    /**
     * A margin around the three placed blocks, so moved or leftover blocks would show.
     */
    private static final String BOX = "0 63 0 4 66 3";
    /**
     * Corners (1,64,1) and (3,65,2), a box 3 wide, 2 high and 2 deep.
     */
    private static final String[] CORNERS = {"key M", "look 1 64 1", "tick", "mouse right", "look 3 65 2", "tick", "mouse right"};
    private static final String ORIGINAL = """
            1, 64, 1: Block{minecraft:stone}
            2, 64, 1: Block{minecraft:oak_planks}
            3, 65, 2: Block{minecraft:chest}[facing=east] {Lock:"key"}
            """;

    private static GameHost game(String... config) {
        GameHost host = TestGame.boot(config);
        TestGame.run(host, "block 1 64 1 minecraft:stone", "block 2 64 1 minecraft:oak_planks", "block 3 65 2 minecraft:chest east");
        // Gives the chest data that must survive cut, print and undo. It shows as {Lock:"key"} in
        // the block listing.
        host.serverLevel.getBlockEntity(new BlockPos(3, 65, 2)).getPersistentData().putString("Lock", "key");
        return host;
    }

    private static SchematicAndQuillHandler handler() {
        return CreateSchematicEventHandler.getHandler();
    }

    @Test
    void aThirdRightClickCutsTheBoxAndHoldsIt() {
        GameHost host = game();
        String out = TestGame.run(host, CORNERS);
        assertTrue(out.contains("[action bar] Relocation mode on"));
        assertFalse(handler().hasCapturedStructure());

        assertTrue(host.run("mouse right").contains("[action bar] Cut 3 blocks"));
        assertEquals("no blocks\n", TestGame.blocks(host, BOX));
        assertTrue(handler().hasCapturedStructure());
        // Turning the mode off keeps the held structure.
        assertTrue(host.run("key M").contains("Relocation mode off"));
        assertTrue(handler().hasCapturedStructure());
    }

    @Test
    void copyLeavesTheBlocksAndAnEmptyBoxHasNothingToCopy() {
        GameHost host = game();
        TestGame.run(host, CORNERS);
        assertTrue(host.run("key C").contains("Copied 3 blocks"));
        assertEquals(ORIGINAL, TestGame.blocks(host, BOX));
        assertTrue(handler().hasCapturedStructure());

        GameHost empty = game();
        // Both corners lie on air, so the server stores nothing and no structure is held.
        String out = TestGame.run(empty, "key M", "look 20 64 20", "tick", "mouse right", "look 21 64 21", "tick", "mouse right", "key C");
        assertTrue(out.contains("Nothing to copy"));
        assertFalse(handler().hasCapturedStructure());
    }

    @Test
    void aBoxOutOfViewOrWithoutTheRightToBuildIsNeitherCutNorCopied() {
        GameHost far = game();
        // The look is never changed, so both corners fall on (1001,64,1). Copy and cut are each
        // refused, which gives the two messages counted below.
        String out = TestGame.run(far, "block 1001 64 1 minecraft:chest east", "key M", "look 1001 64 1", "tick", "mouse right",
                "tick", "mouse right", "key C", "mouse right");
        assertEquals(2, out.split("You may not relocate blocks there", -1).length - 1);
        assertEquals("1001, 64, 1: Block{minecraft:chest}[facing=east]\n", TestGame.blocks(far, "1000 63 0 1002 65 2"));

        GameHost adventure = game();
        // Without build rights the cut is refused and the blocks stay put.
        adventure.serverPlayer.getAbilities().mayBuild = false;
        TestGame.run(adventure, CORNERS);
        assertTrue(adventure.run("mouse right").contains("You may not relocate blocks there"));
        assertEquals(ORIGINAL, TestGame.blocks(adventure, BOX));
        assertFalse(handler().hasCapturedStructure());
    }

    @Test
    void anOversizedBoxIsRefused() {
        // The box is 2 tall (y 64 to 65), over the limit of 1.
        GameHost host = game("maxSelectionSizeY = 1");
        TestGame.run(host, CORNERS);
        assertTrue(host.run("mouse right").contains("Selection too large! Max: 32x1x32"));
        assertEquals(ORIGINAL, TestGame.blocks(host, BOX));
        assertFalse(handler().hasCapturedStructure());
    }

    @Test
    void createsToolsMoveTurnAndFlipThePreviewAndPrintPutsTheBlocksWhereTheOutlineIs() {
        GameHost host = game();
        TestGame.run(host, CORNERS);
        host.run("mouse right");
        SchematicHandler tools = SchematicAndQuillHandler.getActiveHandler();
        SchematicTransformation transformation = tools.getTransformation();
        transformation.move(10, 0, 0);
        transformation.rotate90(true);
        transformation.flip(Direction.Axis.X);
        tools.markDirty();
        // The anchor moves to (11,64,1). One clockwise turn, then flipping the world X axis,
        // mirrors the structure's z. The local box (0,0,0)-(3,2,2) maps to (11,64,1)-(13,66,4).
        assertEquals(new AABB(11, 64, 1, 13, 66, 4), tools.getOutline().getBounds());

        // Opens the printer settings and turns on cheat mode, so no items are needed.
        host.run("key G");
        host.run("press Cheat mode");
        host.run("press Done");
        assertTrue(host.run("key P").contains("Placed 3 blocks"));
        // The server gets a counterclockwise turn and LEFT_RIGHT. The chest at local (2,1,1) lands
        // at (12,65,3), and east becomes south.
        assertEquals("""
                11, 64, 1: Block{minecraft:stone}
                11, 64, 2: Block{minecraft:oak_planks}
                12, 65, 3: Block{minecraft:chest}[facing=south] {Lock:"key"}
                """, TestGame.blocks(host, "10 63 0 14 67 5"));
        // Printing drops the held structure.
        assertNull(SchematicAndQuillHandler.getActiveHandler());
    }

    @Test
    void undoPutsACutBoxBack() {
        GameHost host = game();
        TestGame.run(host, CORNERS);
        host.run("mouse right");
        assertTrue(host.run("key Z").contains("Undo successful! Restored 3 blocks."));
        assertEquals(ORIGINAL, TestGame.blocks(host, BOX));
        assertFalse(handler().hasCapturedStructure());
    }

    @Test
    void renderDrawsTheOutlineWhereThePreviewStandsAndTheToolNames() {
        GameHost host = game();
        TestGame.run(host, CORNERS);
        host.run("mouse right");
        SchematicAndQuillHandler.getActiveHandler().getTransformation().move(0, 5, 0);
        SchematicAndQuillHandler.getActiveHandler().markDirty();
        // With Alt held, one wheel step moves the selection to the next tool, Move.
        TestGame.run(host, "alt on", "scroll 1", "alt off");

        assertEquals("""
                outline AABB[1.0, 69.0, 1.0] -> [4.0, 71.0, 3.0]
                  Deploy
                * Move
                  Move Vertically
                  Rotate
                  Flip
                  Print
                """, host.run("render"));
    }

    @Test
    void thePrinterSettingsScreenSetsWhatTheNextPrintSends() {
        GameHost host = game();
        TestGame.run(host, CORNERS);
        host.run("mouse right");
        host.run("key G");
        host.run("press Replace mode");
        host.run("press Cheat mode");
        assertTrue(host.run("screen").endsWith("  (background)\n  [Replace mode: Replace solid with solid]\n  [Skip missing blocks: ✓]\n"
                + "  [Protect block entities: ✓]\n  [Cheat mode: ✓]\n  [Done]\n  Printer Settings\n"));
        assertTrue(host.run("hover Cheat mode").contains("tooltip: Place blocks without taking items from your inventory"));
        host.run("press Done");
        assertNull(net.minecraft.client.Minecraft.getInstance().screen);

        // The anchor never moved, so the print puts the cut blocks back in their original cells.
        assertTrue(host.run("key P").contains("Placed 3 blocks"));
        assertEquals(ORIGINAL, TestGame.blocks(host, BOX));
    }
}
