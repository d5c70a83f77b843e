// Stand-in for Bukkit's PlayerMoveEvent: not the real API. The player already stands at the new location.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {

    public PlayerMoveEvent(Player player) {
        super(player);
    }

    public Player getPlayer() {
        return player;
    }
}
