// Stand-in for Minecraft's CarpetBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class CarpetBlock extends Block {
    public CarpetBlock() {
        super(false);
    }
}
