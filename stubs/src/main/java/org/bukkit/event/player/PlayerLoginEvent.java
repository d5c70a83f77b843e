// Stand-in for Bukkit's PlayerLoginEvent: not the real API. A disallowed player never joins.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {

    /**
     * Lacks Bukkit's banned, whitelist and other kick results.
     */
    public enum Result {
        ALLOWED,
        KICK_FULL
    }

    private Result result = Result.ALLOWED;
    private String message;

    public PlayerLoginEvent(Player player) {
        super(player);
    }

    public Player getPlayer() {
        return player;
    }

    public Result getResult() {
        return result;
    }

    public String getKickMessage() {
        return message;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }
}
