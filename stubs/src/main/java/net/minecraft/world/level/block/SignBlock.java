// Stand-in for Minecraft's SignBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class SignBlock extends Block {
    public SignBlock() {
        super(false);
    }
}
