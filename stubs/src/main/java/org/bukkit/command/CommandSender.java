// Stand-in for Bukkit's CommandSender: not the real API. Every message it gets is printed as [NAME] text.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().out.println("[" + name + "] " + message);
    }
}
