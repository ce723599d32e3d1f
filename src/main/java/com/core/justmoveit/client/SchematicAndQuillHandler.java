/*
 * Drives the client side of relocation mode, from picking the two corners to printing or undoing
 * the held structure. Mouse presses pick the corners and then send a cut or copy packet to the
 * server, recording the box it covers. The server answers through setCurrentStructureId, and hold
 * places a preview over that box and starts the tools. While a structure is held, clicks, scrolls
 * and ticks go to the current tool, and the transformation positions the outline. printInstantly
 * and undo send the held id back to the server and drop it.
 */
package com.core.justmoveit.client;

import com.core.justmoveit.Config;
import com.core.justmoveit.client.tools.ToolType;
import com.core.justmoveit.network.CopyStructurePacket;
import com.core.justmoveit.network.CutStructurePacket;
import com.core.justmoveit.network.NetworkHandler;
import com.core.justmoveit.network.PlaceStructurePacket;
import com.core.justmoveit.network.UndoStructurePacket;
import com.core.justmoveit.selection.AreaSelection;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.schematics.client.ToolSelectionScreen;
import com.simibubi.create.content.schematics.client.tools.ISchematicTool;

import java.util.UUID;

import javax.annotation.Nullable;

import org.lwjgl.glfw.GLFW;

import net.createmod.catnip.outliner.AABBOutline;
import net.createmod.catnip.render.SuperRenderTypeBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Relocation mode on the client: picks the two corners of a box, has the server cut or copy it,
 * then holds the structure the server stored, with its transformation, until it is printed or
 * undone. Create's schematic tools move the held structure through SchematicHandlerAdapter.
 */
public class SchematicAndQuillHandler {
    /**
     * Gates corner picking only. A held structure keeps answering tools and keys after deactivate.
     */
    private boolean active;
    @Nullable
    private BlockPos selectedPos;
    private final AreaSelection corners = new AreaSelection();

    /**
     * The box last sent to the server, kept for the structure it answers with.
     */
    private BlockPos boxMin = BlockPos.ZERO;
    private Vec3i boxSize = Vec3i.ZERO;

    /**
     * Non-null exactly while a structure is held. hasCapturedStructure and getActiveHandler both
     * test it.
     */
    @Nullable
    private UUID structureId;
    private final SchematicTransformation transformation = new SchematicTransformation();
    /**
     * Kept in the structure's own frame, from the origin to the box size. markDirty maps it to
     * world space through the transformation.
     */
    private AABB bounds;
    private AABBOutline outline;
    private boolean deployed;
    private ISchematicTool currentTool;
    @Nullable
    private ToolSelectionScreen toolSelection;

    /**
     * The server stored a cut or copied box under this id: the shared handler holds it.
     */
    public static void setCurrentStructureId(UUID structureId) {
        // Runs on the shared handler, because this is a static entry point called when the
        // server's answer arrives.
        CreateSchematicEventHandler.getHandler().hold(structureId);
    }

    /**
     * What Create's tools act on while the shared handler holds a structure, else null.
     */
    @Nullable
    public static SchematicHandlerAdapter getActiveHandler() {
        SchematicAndQuillHandler handler = CreateSchematicEventHandler.getHandler();
        // A new adapter is made on each call, wrapping the same handler.
        return handler.hasCapturedStructure() ? new SchematicHandlerAdapter(handler) : null;
    }

    private void hold(UUID id) {
        // Held before the tools are initialised, so that getActiveHandler answers their init.
        structureId = id;
        // The preview starts unturned and unmirrored, with its anchor on the box's min corner, so
        // it first covers exactly the cells that were cut or copied.
        transformation.startAt(boxMin);
        // Example: corners (1,64,1) and (3,65,2) give size 3,2,2 and a local box (0,0,0)-(3,2,2),
        // which maps to the world box (1,64,1)-(4,66,3).
        bounds = new AABB(0, 0, 0, boxSize.getX(), boxSize.getY(), boxSize.getZ());
        outline = new AABBOutline(bounds);
        deployed = true;
        // Must come after the outline is built, since markDirty sets the outline's bounds.
        markDirty();
        var tools = ToolType.getTools();
        tools.forEach(tool -> tool.getTool().init());
        currentTool = tools.get(0).getTool();
        // Picking a tool in the selection screen swaps currentTool through this callback.
        toolSelection = new ToolSelectionScreen(tools, tool -> currentTool = tool.getTool());
        // The box's size and min were already copied into boxMin and boxSize by sendBox, so the
        // next right clicks can start a new box.
        corners.clear();
    }

    /**
     * Only the id and the selection screen are dropped. After this, hasCapturedStructure is false
     * and mouse input goes back to corner picking.
     */
    private void release() {
        structureId = null;
        toolSelection = null;
    }

    public void activate() {
        active = true;
        say("message.justmoveit.relocation_on");
    }

    public void deactivate() {
        active = false;
        corners.clear();
        say("message.justmoveit.relocation_off");
    }

    public boolean isActive() {
        return active;
    }

    private void say(String key) {
        Minecraft.getInstance().player.displayClientMessage(Component.translatable(key), true);
    }

    public void tick() {
        if (active) {
            HitResult hit = Minecraft.getInstance().hitResult;
            // Becomes null when the crosshair is on air or an entity. A right click then does
            // nothing unless both corners are already set.
            selectedPos = hit instanceof BlockHitResult blockHit && hit.getType() == HitResult.Type.BLOCK ? blockHit.getBlockPos() : null;
        }
        if (hasCapturedStructure()) {
            // Lets the current tool re-read what it points at on every tick.
            currentTool.updateSelection();
        }
    }

    /**
     * Returns true when the press was used, so that vanilla does not use it too.
     */
    public boolean onMouseInput(int button, boolean pressed) {
        // Releases, and any press outside relocation mode, are left to vanilla.
        if (!active || !pressed) {
            return false;
        }
        if (hasCapturedStructure()) {
            // While a structure is held, only right clicks the tool handles are consumed. Left
            // clicks and other buttons pass through.
            return button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && currentTool.handleRightClick();
        }
        // A left click throws away both corners and is consumed, so vanilla does not break the
        // block.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            corners.clear();
            return true;
        }
        if (button != GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            return false;
        }
        // Right clicks go: first corner, second corner, then the cut. The cut does not need the
        // crosshair on a block.
        if (corners.isComplete()) {
            sendBox(new CutStructurePacket(corners.getFirstCorner(), corners.getSecondCorner()));
        } else if (selectedPos == null) {
            return false;
        } else if (corners.getFirstCorner() == null) {
            corners.setFirstCorner(selectedPos);
        } else {
            corners.setSecondCorner(selectedPos);
        }
        return true;
    }

    public void copySelection() {
        if (corners.isComplete()) {
            sendBox(new CopyStructurePacket(corners.getFirstCorner(), corners.getSecondCorner()));
        }
    }

    private void sendBox(CustomPacketPayload packet) {
        // Saved now because corners are cleared in hold, and the server's answer comes later. hold
        // uses these values to place the preview where the box was.
        boxMin = corners.getMinCorner();
        boxSize = new Vec3i(corners.getSizeX(), corners.getSizeY(), corners.getSizeZ());
        NetworkHandler.sendToServer(packet);
    }

    public boolean mouseScrolled(double delta) {
        if (!hasCapturedStructure()) {
            return false;
        }
        // With Alt held, the wheel cycles the tool list by its sign only. For example, delta 2.5
        // moves one step and delta -0.3 moves one step back.
        if (Screen.hasAltDown()) {
            toolSelection.cycle((int) Math.signum(delta));
            return true;
        }
        return currentTool.handleMouseWheel(delta);
    }

    public void printInstantly() {
        if (hasCapturedStructure()) {
            PrinterSettings settings = PrinterSettings.get();
            // The transformation converts its mirror-then-turn view into the server's
            // turn-then-mirror rotation and mirror, so the blocks land where the outline shows.
            // Replace mode travels as an ordinal and the other settings as flags.
            NetworkHandler.sendToServer(new PlaceStructurePacket(structureId, transformation.getAnchor(),
                    transformation.getRotation(), transformation.getMirror(),
                    settings.getReplaceModeOrdinal(), settings.getSettingsFlags()));
            // Released at once, without waiting for the server's result.
            release();
        }
    }

    public void undo() {
        if (hasCapturedStructure()) {
            NetworkHandler.sendToServer(new UndoStructurePacket(structureId));
            release();
        }
    }

    /**
     * Needs outline and currentTool, which only hold sets.
     */
    public void render(PoseStack poseStack, SuperRenderTypeBuffer buffer, Vec3 camera) {
        if (Config.SHOW_SELECTION_OUTLINE.get()) {
            outline.render(poseStack, buffer, camera, Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false));
        }
        currentTool.renderTool(poseStack, buffer, camera);
    }

    public boolean hasCapturedStructure() {
        return structureId != null;
    }

    @Nullable
    public ToolSelectionScreen getToolSelectionScreen() {
        return toolSelection;
    }

    public SchematicTransformation getTransformation() {
        return transformation;
    }

    public boolean isDeployed() {
        return deployed;
    }

    public void deploy() {
        deployed = true;
    }

    /**
     * The outline follows the transformation.
     */
    public void markDirty() {
        // Call after every change to the transformation. Example: after move(0,5,0), the local box
        // (0,0,0)-(3,2,2) maps to the world box (1,69,1)-(4,71,3).
        outline.setBounds(transformation.toWorldSpace(bounds));
    }

    public AABB getBounds() {
        return bounds;
    }

    public AABBOutline getOutline() {
        return outline;
    }
}
