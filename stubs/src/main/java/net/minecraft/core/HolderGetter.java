// Stand-in for Minecraft's HolderGetter: looks registry entries up by id.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface HolderGetter<T> {
    Optional<T> get(ResourceLocation id);
}
