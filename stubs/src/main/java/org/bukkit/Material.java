// Stand-in for Bukkit's Material: not the real API; only the materials JumpBattle names, and AIR.
package org.bukkit;

public enum Material {
    AIR,
    INK_SACK,
    GOLD_PLATE,
    GOLD_BLOCK,
    WOOD_PLATE,
    REDSTONE_BLOCK,
    LEATHER_CHESTPLATE
}
