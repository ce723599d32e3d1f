// Stand-in for Minecraft's SnowLayerBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class SnowLayerBlock extends Block {
    public SnowLayerBlock() {
        super(false);
    }
}
