// Stand-in for Bukkit's PlayerInventory: not the real API. Slots 0 to 8 are the hotbar; armour is worn apart.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    /** Boots, leggings, chestplate, helmet; null takes all off. */
    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : items.clone();
    }

    public void setChestplate(ItemStack item) {
        armor[2] = item;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(super.toString());
        for (ItemStack item : armor) {
            if (item != null) {
                s.append("\n  worn ").append(item);
            }
        }
        return s.toString();
    }
}
