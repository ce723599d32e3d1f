// Stand-in for Registrate's ItemEntry (used by Create): a registered item that makes stacks of itself.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemEntry<T extends Item>(T get) {
    public ItemStack asStack() {
        return new ItemStack(get);
    }
}
