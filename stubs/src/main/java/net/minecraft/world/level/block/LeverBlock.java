// Stand-in for Minecraft's LeverBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class LeverBlock extends Block {
    public LeverBlock() {
        super(false);
    }
}
