// Stand-in for Create's AllBlocks: a shaft and a belt, with their kinetic block entities.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class AllBlocks {
    /**
     * A plain Block here. Create's SHAFT is a BlockEntry.
     */
    public static final Block SHAFT = Blocks.register("create:shaft", new Block(true, KineticBlockEntity::new));
    public static final Block BELT = Blocks.register("create:belt", new Block(true, BeltBlockEntity::new));
}
