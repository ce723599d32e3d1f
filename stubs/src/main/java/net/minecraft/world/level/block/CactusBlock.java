// Stand-in for Minecraft's CactusBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class CactusBlock extends Block {
    public CactusBlock() {
        super(false);
    }
}
