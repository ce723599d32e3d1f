// Stand-in for Minecraft's Blocks: air, bedrock and a few blocks of each kind the mod tells apart.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Items are registered here in the same call as each block, whereas Minecraft registers them in
 * Items; wheat, doors, saplings and the like are plain Block instances rather than their own
 * classes.
 */
public class Blocks {
    public static final Block AIR = register("minecraft:air", new Block(false));
    public static final Block BEDROCK = register("minecraft:bedrock", new Block(true));
    public static final Block STONE = register("minecraft:stone", new Block(true));
    public static final Block DIRT = register("minecraft:dirt", new Block(true));
    public static final Block OAK_PLANKS = register("minecraft:oak_planks", new Block(true));
    public static final Block GLASS = register("minecraft:glass", new Block(true));
    public static final Block FURNACE = register("minecraft:furnace", new Block(true, BlockEntity::new));
    public static final Block CHEST = register("minecraft:chest", new Block(true, BlockEntity::new));
    public static final Block TORCH = register("minecraft:torch", new TorchBlock());
    public static final Block WHITE_CARPET = register("minecraft:white_carpet", new CarpetBlock());
    public static final Block LADDER = register("minecraft:ladder", new LadderBlock());
    public static final Block LEVER = register("minecraft:lever", new LeverBlock());
    public static final Block OAK_SIGN = register("minecraft:oak_sign", new SignBlock());
    public static final Block WHITE_BANNER = register("minecraft:white_banner", new BannerBlock());
    public static final Block RED_BED = register("minecraft:red_bed", new BedBlock());
    public static final Block CACTUS = register("minecraft:cactus", new CactusBlock());
    public static final Block SUGAR_CANE = register("minecraft:sugar_cane", new SugarCaneBlock());
    public static final Block SNOW = register("minecraft:snow", new SnowLayerBlock());
    public static final Block VINE = register("minecraft:vine", new VineBlock());
    public static final Block BAMBOO = register("minecraft:bamboo", new BambooStalkBlock());
    public static final Block TUBE_CORAL = register("minecraft:tube_coral", new BaseCoralPlantBlock());
    public static final Block WHEAT = register("minecraft:wheat", new Block(false, BlockTags.CROPS));
    public static final Block OAK_SAPLING = register("minecraft:oak_sapling", new Block(false, BlockTags.SAPLINGS));
    public static final Block POPPY = register("minecraft:poppy", new Block(false, BlockTags.FLOWERS));
    public static final Block OAK_DOOR = register("minecraft:oak_door", new Block(false, BlockTags.DOORS, BlockTags.WOODEN_DOORS));
    public static final Block IRON_DOOR = register("minecraft:iron_door", new Block(false, BlockTags.DOORS));
    public static final Block OAK_BUTTON = register("minecraft:oak_button", new Block(false, BlockTags.BUTTONS, BlockTags.WOODEN_BUTTONS));
    public static final Block RAIL = register("minecraft:rail", new Block(false, BlockTags.RAILS));
    public static final Block STONE_PRESSURE_PLATE = register("minecraft:stone_pressure_plate", new Block(false, BlockTags.PRESSURE_PLATES));

    // Registers the block and, but for air, its item under the same id.
    public static Block register(String id, Block block) {
        ResourceLocation location = ResourceLocation.parse(id);
        BuiltInRegistries.BLOCK.register(location, block);
        // Air gets no item here, unlike Minecraft, where minecraft:air is also an item id.
        if (!id.equals("minecraft:air")) {
            // This is a plain Item rather than the BlockItem Minecraft uses for blocks.
            block.item = BuiltInRegistries.ITEM.register(location, new Item(new Item.Properties()));
        }
        return block;
    }
}
