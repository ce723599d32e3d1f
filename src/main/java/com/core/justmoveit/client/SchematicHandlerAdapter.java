/*
 * Subclasses Create's SchematicHandler and forwards each overridden method to a wrapped
 * SchematicAndQuillHandler, so code written against Create's handler type drives this mod's
 * handler. Transformation access passes through a private nested adapter that subclasses Create's
 * SchematicTransformation and forwards moving, rotating, flipping, space mapping and positioning
 * to this mod's transformation. Any SchematicHandler or SchematicTransformation method not
 * overridden here runs the inherited Create implementation on the adapter's own fields, not on the
 * wrapped object.
 */
package com.core.justmoveit.client;

import net.createmod.catnip.outliner.AABBOutline;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Adapter that wraps SchematicAndQuillHandler as a subclass of Create's SchematicHandler,
 * so it can be used where Create's SchematicHandler is expected.
 */
public class SchematicHandlerAdapter extends com.simibubi.create.content.schematics.client.SchematicHandler {

    /**
     * Set once in the constructor; every override reads its answer from this object, so the
     * adapter keeps no handler state of its own.
     */
    private final SchematicAndQuillHandler wrapped;

    public SchematicHandlerAdapter(SchematicAndQuillHandler handler) {
        this.wrapped = handler;
    }

    @Override
    public com.simibubi.create.content.schematics.client.SchematicTransformation getTransformation() {
        // Creates a new wrapper on every call. The wrapper only forwards, so edits made through
        // any of them reach the same underlying transformation, but two calls never return the
        // same object.
        return new SchematicTransformationAdapter(wrapped.getTransformation());
    }

    @Override
    public boolean isDeployed() {
        return wrapped.isDeployed();
    }

    @Override
    public void markDirty() {
        wrapped.markDirty();
    }

    @Override
    public AABB getBounds() {
        return wrapped.getBounds();
    }

    @Override
    public AABBOutline getOutline() {
        return wrapped.getOutline();
    }

    @Override
    public void deploy() {
        wrapped.deploy();
    }

    @Override
    public void printInstantly() {
        wrapped.printInstantly();
    }

    /**
     * Create callers receive null here instead of an item.
     */
    @Override
    public ItemStack getActiveSchematicItem() {
        // JustMoveIt doesn't use schematic items
        return null;
    }

    /**
     * Adapts this mod's SchematicTransformation to Create's SchematicTransformation.
     */
    private static class SchematicTransformationAdapter
            extends com.simibubi.create.content.schematics.client.SchematicTransformation {

        /**
         * Each overridden method below delegates one to one with unchanged arguments and return
         * values.
         */
        private final SchematicTransformation wrapped;

        public SchematicTransformationAdapter(SchematicTransformation transformation) {
            this.wrapped = transformation;
        }

        @Override
        public void move(int x, int y, int z) {
            wrapped.move(x, y, z);
        }

        @Override
        public void rotate90(boolean clockwise) {
            wrapped.rotate90(clockwise);
        }

        @Override
        public void flip(Direction.Axis axis) {
            wrapped.flip(axis);
        }

        @Override
        public Vec3 toLocalSpace(Vec3 vec) {
            // The result comes directly from the wrapped transformation, so local-space math
            // follows this mod's rotation and mirroring, not Create's.
            return wrapped.toLocalSpace(vec);
        }

        @Override
        public int getRotationTarget() {
            return wrapped.getRotationTarget();
        }

        @Override
        public int getMirrorModifier(Direction.Axis axis) {
            return wrapped.getMirrorModifier(axis);
        }

        @Override
        public void startAt(BlockPos pos) {
            // startAt and moveTo both forward the block position unchanged; any difference between
            // them lies in the wrapped transformation.
            wrapped.startAt(pos);
        }

        @Override
        public void moveTo(BlockPos pos) {
            wrapped.moveTo(pos);
        }
    }
}
