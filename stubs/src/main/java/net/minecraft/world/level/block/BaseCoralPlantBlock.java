// Stand-in for Minecraft's BaseCoralPlantBlock: a block that is not solid.
package net.minecraft.world.level.block;

public class BaseCoralPlantBlock extends Block {
    public BaseCoralPlantBlock() {
        super(false);
    }
}
