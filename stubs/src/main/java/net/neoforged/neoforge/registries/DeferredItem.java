// Stand-in for NeoForge's DeferredItem: an item that exists once the RegisterEvent has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredItem(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void bind() {
        value = BuiltInRegistries.ITEM.register(id, factory.get());
    }

    @Override
    public T get() {
        if (value == null) {
            // Reading an unbound item throws IllegalStateException in this stub, where NeoForge
            // throws NullPointerException.
            throw new IllegalStateException("Item " + id + " is not registered yet");
        }
        return value;
    }
}
