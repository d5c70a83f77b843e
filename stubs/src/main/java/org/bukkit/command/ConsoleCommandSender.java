// Stand-in for Bukkit's ConsoleCommandSender: not the real API.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {

    public ConsoleCommandSender() {
        super("console");
    }
}
