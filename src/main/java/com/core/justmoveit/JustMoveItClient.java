package com.core.justmoveit;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * This entry point is loaded only on the physical client, so client-only classes such as Minecraft
 * and ConfigurationScreen can be referenced safely here.
 */
@Mod(value = "justmoveit", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "justmoveit", value = Dist.CLIENT)
public class JustMoveItClient {
    public JustMoveItClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        JustMoveIt.LOGGER.info("HELLO FROM CLIENT SETUP");
        JustMoveIt.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

}
