// Stand-in for Create's AllItems: the schematic item.
package com.simibubi.create;

import com.tterrag.registrate.util.entry.ItemEntry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * A plain Item here, where Create registers its own schematic item class.
 */
public class AllItems {
    public static final ItemEntry<Item> SCHEMATIC = new ItemEntry<>(
            BuiltInRegistries.ITEM.register(ResourceLocation.parse("create:schematic"), new Item(new Item.Properties().stacksTo(1))));
}
