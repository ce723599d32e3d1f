// Stand-in for Minecraft's BedBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock() {
        super(false);
    }
}
