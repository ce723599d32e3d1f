// Stand-in for Minecraft's VineBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class VineBlock extends Block {
    public VineBlock() {
        super(false);
    }
}
