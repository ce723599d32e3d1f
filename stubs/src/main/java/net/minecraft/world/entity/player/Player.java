// Stand-in for Minecraft's Player: prints what the player is shown, marked as action bar or chat.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final UUID uuid;
    private final String name;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private boolean shiftKeyDown;

    public Player(Level level, UUID uuid, String name, Inventory inventory) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
        this.inventory = inventory;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(name); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean mayBuild() { return abilities.mayBuild; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand is always empty here; Minecraft returns the offhand slot's stack.
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(inventory.selected) : ItemStack.EMPTY;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Printed to standard output with § codes removed, instead of sent to the client.
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString().replaceAll("§.", ""));
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }
}
