// Stand-in for Bukkit's Event: not the real API. Holds the player it is about and whether a handler cancelled it.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {

    protected final Player player;
    private boolean cancelled;

    public Event(Player player) {
        this.player = player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
