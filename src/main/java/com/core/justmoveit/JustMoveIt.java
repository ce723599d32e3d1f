/*
 * Puts the relocation tool and the common config in place when the mod is loaded. The item is
 * declared on ITEMS as a deferred entry while the class loads. The constructor then hands ITEMS to
 * the mod event bus, and only after that does RELOCATION_TOOL resolve to a real item.
 */
package com.core.justmoveit;

import com.core.justmoveit.item.RelocationToolItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's common entry point: registers the Relocation Tool and the common config.
 */
@Mod(JustMoveIt.MODID)
public class JustMoveIt {
    public static final String MODID = "justmoveit";
    public static final Logger LOGGER = LoggerFactory.getLogger(JustMoveIt.class);

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    /**
     * stacksTo(1) means a stack never holds more than one tool.
     */
    public static final DeferredItem<RelocationToolItem> RELOCATION_TOOL = ITEMS.register("relocation_tool",
            () -> new RelocationToolItem(new Item.Properties().stacksTo(1)));

    public JustMoveIt(IEventBus modEventBus, ModContainer modContainer) {
        // Without this the deferred entries are never registered, and RELOCATION_TOOL never
        // resolves.
        ITEMS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
