/*
 * Tests of the relocation tool driven through typed host commands. game() boots a host with
 * optional config lines, builds a small structure and hands the player the tool. Each test then
 * selects corners with plain uses, captures with a sneaking use and places with a use on a target.
 * Results are checked through printed messages, the host's block dump and the session manager's
 * state. Each test boots its own host, so config lines such as a collision mode apply only to that
 * test.
 */
package com.core.justmoveit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.core.justmoveit.network.NetworkHandler;
import com.core.justmoveit.network.RotateStructurePacket;
import com.core.justmoveit.network.SyncTransformPacket;
import com.core.justmoveit.session.RelocationSessionManager;

import host.GameHost;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;

class RelocationToolTest {
    /**
     * The structure to move is stone (1,64,1), planks (2,64,1) and a north-facing chest (2,65,2).
     * Dirt at (10,63,10) is an obstacle for any placement whose lowest layer lands at y 63. The
     * tool is taken in hand last, so every later use goes to it.
     */
    private static final String[] BUILD = {
        "block 1 64 1 minecraft:stone", "block 2 64 1 minecraft:oak_planks", "block 2 65 2 minecraft:chest north",
        "block 10 63 10 minecraft:dirt", "hold justmoveit:relocation_tool"};
    /**
     * Corners (1,64,1) and (3,65,2) span a box that holds all three structure blocks, counted
     * inclusively as 3x2x2.
     */
    private static final String[] SELECT = {"sneak off", "use 1 64 1", "use 3 65 2"};
    /**
     * Sneaking is off on a fresh host, so the first two uses set the corners and the sneaking use
     * captures. Sneaking stays on, so the next use with a position is a placement.
     */
    private static final String[] CAPTURE = {"use 1 64 1", "use 3 65 2", "sneak on", "use 1 64 1"};

    private static GameHost game(String... config) {
        GameHost host = TestGame.boot(config);
        TestGame.run(host, BUILD);
        // Written after BUILD so the chest's block entity exists. The placement tests then check
        // that this data travels with the chest.
        host.serverLevel.getBlockEntity(new BlockPos(2, 65, 2)).getPersistentData().putString("Lock", "key");
        return host;
    }

    @Test
    void twoCornersSelectABoxAndTellItsSize() {
        String out = TestGame.run(game(), SELECT);
        assertTrue(out.contains("First corner set at 1, 64, 1"));
        // Inclusive size: x 1..3 gives 3, y 64..65 gives 2 and z 1..2 gives 2.
        assertTrue(out.contains("Second corner set at 3, 65, 2 | Size: 3x2x2"));
    }

    @Test
    void anOversizedSecondCornerIsRefusedAndClearsTheSelection() {
        GameHost host = game();
        // x 1..40 is 40 wide, beyond the default limit of 32.
        assertTrue(TestGame.run(host, "use 1 64 1", "use 40 64 1").contains("Selection too large! Max: 32x32x32"));
        // The next use sets a first corner again, which shows the refused second corner dropped
        // the first one too.
        assertTrue(host.run("use 1 64 1").contains("[action bar] First corner set"));
    }

    @Test
    void captureNeedsACompleteSelection() {
        GameHost host = game();
        assertTrue(TestGame.run(host, "use 1 64 1", "sneak on", "use 1 64 1").contains("Select an area first!"));
        assertFalse(RelocationSessionManager.getInstance().hasActiveSession(host.serverPlayer));
    }

    @Test
    void capturedStructurePlacesAtTheTargetWithItsBlockEntityData() {
        GameHost host = game();
        // Three blocks, not the box's 12 positions, because air is not counted.
        assertTrue(TestGame.run(host, CAPTURE).contains("Structure captured! 3 blocks"));
        assertTrue(host.run("use 10 64 10").contains("Structure placed successfully!"));

        // The selection's lowest corner (1,64,1) lands on the used position. Each block keeps its
        // offset, e.g. the chest at +(1,1,1) goes to (11,65,11).
        assertEquals("""
                10, 64, 10: Block{minecraft:stone}
                11, 64, 10: Block{minecraft:oak_planks}
                11, 65, 11: Block{minecraft:chest}[facing=north] {Lock:"key"}
                """, TestGame.blocks(host, "9 64 9 12 66 12"));
        assertFalse(RelocationSessionManager.getInstance().hasActiveSession(host.serverPlayer));
    }

    @Test
    void collisionModeDecidesAboutAnOccupiedTarget() {
        GameHost prevent = game();
        assertTrue(TestGame.run(prevent, CAPTURE).contains("captured"));
        // Under the default PREVENT mode the stone would land on the dirt, so nothing is placed
        // and only the dirt shows in the box.
        assertTrue(prevent.run("use 10 63 10").contains("Structure placement failed: collision detected"));
        assertEquals("10, 63, 10: Block{minecraft:dirt}\n", TestGame.blocks(prevent, "9 63 9 12 66 12"));

        // Both modes place the whole structure, and the stone takes the dirt's spot. The mode is
        // passed as the assertion message so a failure names it.
        for (String mode : new String[] {"REPLACE", "IGNORE"}) {
            GameHost host = game("collisionMode = \"" + mode + "\"");
            TestGame.run(host, CAPTURE);
            assertTrue(host.run("use 10 63 10").contains("Structure placed successfully!"), mode);
            assertEquals("10, 63, 10: Block{minecraft:stone}\n11, 63, 10: Block{minecraft:oak_planks}\n"
                    + "11, 64, 11: Block{minecraft:chest}[facing=north] {Lock:\"key\"}\n", TestGame.blocks(host, "9 63 9 12 66 12"), mode);
        }
    }

    @Test
    void bedrockMovesOnlyWhenAllowed() {
        GameHost refused = game();
        // The bedrock sits inside the selection box, so the capture takes it along.
        TestGame.run(refused, "block 3 64 1 minecraft:bedrock");
        TestGame.run(refused, CAPTURE);
        assertTrue(refused.run("use 10 64 10").contains("placement failed"));
        // Refused placement leaves the target box empty, so no part of the structure is placed.
        assertEquals("no blocks\n", TestGame.blocks(refused, "9 64 9 12 66 12"));

        GameHost allowed = game("allowBedrockRelocation = true");
        TestGame.run(allowed, "block 3 64 1 minecraft:bedrock");
        TestGame.run(allowed, CAPTURE);
        assertTrue(allowed.run("use 10 64 10").contains("placed successfully"));
        // Bedrock's offset +(2,0,0) from the lowest corner puts it at (12,64,10).
        assertTrue(TestGame.blocks(allowed, "12 64 10 12 64 10").contains("minecraft:bedrock"));
    }

    @Test
    void aClockwiseTurnFromTheNetworkTurnsThePlacementAndReachesTheClient() {
        GameHost host = game("collisionMode = \"REPLACE\"");
        TestGame.run(host, CAPTURE);
        NetworkHandler.sendToServer(new RotateStructurePacket(true));
        assertEquals(Rotation.CLOCKWISE_90, RelocationSessionManager.getInstance().getSession(host.player).getTransform().getRotation());
        // A server-side sync sets the rotation to 180 degrees, and the counter-clockwise turn
        // below brings it back to CLOCKWISE_90 before placement.
        NetworkHandler.sendToClient(host.serverPlayer, new SyncTransformPacket(Rotation.CLOCKWISE_180));
        assertEquals(Rotation.CLOCKWISE_180, RelocationSessionManager.getInstance().getSession(host.player).getTransform().getRotation());
        NetworkHandler.sendToServer(new RotateStructurePacket(false));

        host.run("use 10 63 10");
        // A clockwise quarter turn maps offset (x, z) to (-z, x). The planks at (1,0) go to (0,1),
        // that is (10,63,11), and the chest at (1,1) goes to (-1,1), that is (9,64,11), so the
        // dump box starts at x 8. The chest faces east; REPLACE lets the stone overwrite the dirt.
        assertEquals("10, 63, 10: Block{minecraft:stone}\n10, 63, 11: Block{minecraft:oak_planks}\n"
                + "9, 64, 11: Block{minecraft:chest}[facing=east] {Lock:\"key\"}\n", TestGame.blocks(host, "8 63 9 12 66 12"));
    }

    @Test
    void theScreenShowsTheButtonsOfEachStep() {
        GameHost host = game();
        // A use without a position is handled by the item's use, which opens the screen shown
        // below.
        host.run("use");
        assertEquals(screen(List.of("[Select First Corner]", "[Help]", "[Close [Esc]]"), "Selection Mode",
                "Use Relocation Tool to select area", "Right-click two corners to create selection"), host.run("screen"));

        TestGame.run(host, SELECT);
        host.run("use");
        // Twelve blocks is the box volume 3*2*2, not the three non-air blocks.
        assertEquals(screen(List.of("[Capture Structure]", "[Clear Selection]", "[Close [Esc]]"), "Ready to Capture",
                "Selected: 3x2x2 (12 blocks)", "Ready to capture structure"), host.run("screen"));
        // The screen stays open after the press, so it can be drawn again without another use.
        host.run("press Clear Selection");
        assertTrue(host.run("screen").contains("[Select First Corner]\n  [Help]\n  [Close [Esc]]\n"));
        assertFalse(host.run("screen").contains("Capture"));

        TestGame.run(host, CAPTURE);
        host.run("use");
        host.run("press Rotate Clockwise");
        assertEquals(screen(List.of("[Rotate Clockwise []]]", "[Rotate CCW [[]]", "[Confirm Placement [Enter]]", "[Cancel [Esc]]",
                "[Close [Esc]]"), "Placement Mode", "Structure captured!", "Rotation: CLOCKWISE_90"), host.run("screen"));
    }

    /** The screen as drawn: the background once, the buttons, then the title and text above them. */
    private static String screen(List<String> buttons, String mode, String... text) {
        return "screen: Structure Relocation\n  (background)\n  " + String.join("\n  ", buttons) + "\n  Structure Relocation - "
                + mode + "\n  " + String.join("\n  ", text) + "\n";
    }
}
