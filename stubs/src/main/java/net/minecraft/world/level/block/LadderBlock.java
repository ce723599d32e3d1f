// Stand-in for Minecraft's LadderBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class LadderBlock extends Block {
    public LadderBlock() {
        super(false);
    }
}
