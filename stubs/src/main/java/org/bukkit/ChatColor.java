// Stand-in for Bukkit's ChatColor: not the real API. Each colour prints as its section-sign code.
package org.bukkit;

public enum ChatColor {
    GOLD('6'),
    GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
