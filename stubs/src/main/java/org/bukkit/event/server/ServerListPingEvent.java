// Stand-in for Bukkit's ServerListPingEvent: not the real API.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerListPingEvent extends Event {

    private String motd;

    public ServerListPingEvent(String motd) {
        super(null);
        this.motd = motd;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }
}
