// Stand-in for Create's AllDataComponents: the data a schematic item carries.
package com.simibubi.create;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/**
 * Create's class holds many more data component types; only the schematic ones are here.
 */
public class AllDataComponents {
    public static final DataComponentType<String> SCHEMATIC_FILE = new DataComponentType<>("schematic_file");
    public static final DataComponentType<String> SCHEMATIC_OWNER = new DataComponentType<>("schematic_owner");
    public static final DataComponentType<Boolean> SCHEMATIC_DEPLOYED = new DataComponentType<>("schematic_deployed");
    public static final DataComponentType<BlockPos> SCHEMATIC_ANCHOR = new DataComponentType<>("schematic_anchor");
    public static final DataComponentType<Rotation> SCHEMATIC_ROTATION = new DataComponentType<>("schematic_rotation");
    public static final DataComponentType<Mirror> SCHEMATIC_MIRROR = new DataComponentType<>("schematic_mirror");
    public static final DataComponentType<Vec3i> SCHEMATIC_BOUNDS = new DataComponentType<>("schematic_bounds");
}
