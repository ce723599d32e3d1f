// Stand-in for Create's BeltBlockEntity: a kinetic block entity whose item handler can be invalidated.
package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BeltBlockEntity extends KineticBlockEntity {
    private boolean itemHandlerValid = true;

    public BeltBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void invalidateItemHandler() { itemHandlerValid = false; }
}
