// Stand-in for Bukkit's Inventory: not the real API. Prints as its title and then one line per item.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final String title;
    private ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(title);
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                s.append("\n  ").append(slot).append(' ').append(items[slot]);
            }
        }
        return s.toString();
    }
}
