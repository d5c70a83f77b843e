// Stand-in for Bukkit's Color: not the real API.
package org.bukkit;

public enum Color {
    GREEN
}
