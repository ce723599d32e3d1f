// Stand-in for Create's KineticBlockEntity: a block entity with a rotation speed, attached to a kinetic network or not.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends BlockEntity {
    private float speed = 16;
    private boolean hasSource = true;
    private boolean attached = true;

    public KineticBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setSpeed(float speed) { this.speed = speed; }
    public void removeSource() { hasSource = false; }
    /**
     * Only a flag is set here. Create's detaches the block from its kinetic network.
     */
    public void detachKinetics() { attached = false; }
    public void attachKinetics() { attached = true; }
}
