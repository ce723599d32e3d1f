// Stand-in for Minecraft's SugarCaneBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class SugarCaneBlock extends Block {
    public SugarCaneBlock() {
        super(false);
    }
}
