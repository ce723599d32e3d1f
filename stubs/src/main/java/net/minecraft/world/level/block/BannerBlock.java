// Stand-in for Minecraft's BannerBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class BannerBlock extends Block {
    public BannerBlock() {
        super(false);
    }
}
