// Stand-in for NeoForge's DeferredRegister: entries named early and registered when the mod bus posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public static class Items extends DeferredRegister<Item> {
        private final String namespace;
        private final List<DeferredItem<?>> entries = new ArrayList<>();

        Items(String namespace) {
            this.namespace = namespace;
        }

        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) {
            DeferredItem<I> item = new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(namespace, name), factory);
            // A repeated name is accepted here, where NeoForge throws on a duplicate registration.
            entries.add(item);
            return item;
        }

        public void register(IEventBus modBus) {
            // Calling this again adds another listener, where NeoForge throws on a second bus.
            modBus.addListener(RegisterEvent.class, event -> entries.forEach(DeferredItem::bind));
        }
    }
}
