// Stand-in for Bukkit's ItemMeta: not the real API.
package org.bukkit.inventory.meta;

/**
 * Prints only its display name, or null if unset.
 */
public class ItemMeta {

    private String displayName;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return String.valueOf(displayName);
    }
}
