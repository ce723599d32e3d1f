// Stand-in for Minecraft's BambooStalkBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class BambooStalkBlock extends Block {
    public BambooStalkBlock() {
        super(false);
    }
}
