// Stand-in for Minecraft's TorchBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock() {
        super(false);
    }
}
