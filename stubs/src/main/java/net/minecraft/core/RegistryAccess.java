// Stand-in for Minecraft's RegistryAccess: hands out the built-in registries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    @SuppressWarnings("unchecked")
    public <T> HolderGetter<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        if (Registries.BLOCK.equals(key)) {
            return (HolderGetter<T>) BuiltInRegistries.BLOCK;
        }
        if (Registries.ITEM.equals(key)) {
            return (HolderGetter<T>) BuiltInRegistries.ITEM;
        }
        // Only block and item registries exist here; Minecraft serves every registry.
        throw new IllegalStateException("Missing registry: " + key.location());
    }
}
