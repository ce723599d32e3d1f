/*
 * Boot-level tests: what the mod registers as the host loads it, and how config file lines change
 * or fail to change settings.
 */
package com.core.justmoveit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.core.justmoveit.item.RelocationToolItem;

import host.GameHost;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class StartTest {
    @Test
    void bootsTheModAsTheLoaderJoinsIt() {
        GameHost host = TestGame.boot();

        // The item must be registered under this id as a RelocationToolItem that stacks to 1.
        Item tool = BuiltInRegistries.ITEM.get(ResourceLocation.parse("justmoveit:relocation_tool")).orElseThrow();
        assertInstanceOf(RelocationToolItem.class, tool);
        assertEquals(1, tool.getMaxStackSize());
        // Key mappings are compared in the order the mod registered them.
        assertEquals(List.of("key.justmoveit.activate", "key.justmoveit.undo", "key.justmoveit.quick_print",
                "key.justmoveit.copy", "key.justmoveit.printer_settings"), host.keyMappings.stream().map(KeyMapping::getName).toList());
        // Seven server-bound payloads and two client-bound ones, one of them the placement
        // payload.
        assertEquals(7, PayloadRegistrar.TO_SERVER.size());
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(ResourceLocation.parse("justmoveit:place_structure")));
        assertEquals(2, PayloadRegistrar.TO_CLIENT.size());
        assertTrue(host.bootOutput.contains("Network packets registered"));
        assertTrue(host.bootOutput.contains("HELLO FROM CLIENT SETUP"));
        // "Dev" is the player name the host gives both players.
        assertTrue(host.bootOutput.contains("MINECRAFT NAME >> Dev"));
    }

    @Test
    void configFileValuesTakeEffectAndBadValuesKeepTheirDefault() {
        String select = "hold justmoveit:relocation_tool\nuse 1 64 1\nuse 3 64 1";

        GameHost narrow = TestGame.boot("maxSelectionSizeX = 2");
        // A 3-wide selection against a max x of 2 is refused, and the message shows the changed
        // limit.
        assertTrue(TestGame.run(narrow, select.split("\n")).contains("Selection too large! Max: 2x32x32"));

        // 999 is out of range and SIDEWAYS is no collision mode. Both keep their defaults, so the
        // 3-wide selection is accepted and PREVENT stays in force.
        GameHost bad = TestGame.boot("maxSelectionSizeX = 999", "collisionMode = \"SIDEWAYS\"");
        assertTrue(bad.bootOutput.contains("bad value 999 for maxSelectionSizeX"));
        assertTrue(TestGame.run(bad, select.split("\n")).contains("Size: 3x1x1"));
        assertEquals(Config.CollisionMode.PREVENT, Config.COLLISION_MODE.get());
    }
}
