// Stand-in for Bukkit's PlayerDeathEvent: not the real API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the dying player and the given drop list.
 */
public class PlayerDeathEvent extends Event {

    private final List<ItemStack> drops;

    public PlayerDeathEvent(Player player, List<ItemStack> drops) {
        super(player);
        this.drops = drops;
    }

    public Player getEntity() {
        return player;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}
