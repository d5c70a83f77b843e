// Stand-in for Bukkit's PlayerQuitEvent: not the real API. The server broadcasts its message when it is not empty.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerQuitEvent extends Event {

    private String message;

    public PlayerQuitEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getQuitMessage() {
        return message;
    }

    public void setQuitMessage(String message) {
        this.message = message;
    }
}
