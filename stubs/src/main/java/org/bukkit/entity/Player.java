// Stand-in for Bukkit's Player: not the real API. What the server does for the plug-in is printed as "* ..." lines.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends CommandSender {

    private final boolean op;
    private Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;
    private double health = 20, maxHealth = 20;
    private int foodLevel = 20, level, fireTicks;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean dead;

    public Player(String name, boolean op, Location location) {
        super(name);
        this.op = op;
        this.location = location;
    }

    private void print(String what) {
        Bukkit.getServer().out.println("* " + what);
    }

    /**
     * Grants any permission exactly when the player is op; Bukkit checks the permissions the
     * player actually holds.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    /** The same name always gets the same UUID. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("Player:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public Location getLocation() {
        return location.clone();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void teleport(Location target) {
        location = target.clone();
        print("teleport " + getName() + " to " + location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** The inventory the player has open, or the player's own. */
    public Inventory getOpenInventory() {
        return openInventory == null ? inventory : openInventory;
    }

    public void openInventory(Inventory inv) {
        openInventory = inv;
        print(getName() + " opens " + inv);
    }

    public void closeInventory() {
        openInventory = null;
    }

    public double getHealth() {
        return health;
    }

    /**
     * No range check here, unlike Bukkit, which rejects health below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFireTicks(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    /**
     * Always empty in this stub, whatever effects the player has.
     */
    public Collection<Object> getActivePotionEffects() {
        return new ArrayList<>();
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        print("game mode " + getName() + " " + gameMode);
    }

    public void setVelocity(Vector velocity) {
        print("velocity " + getName() + " " + velocity);
    }

    /**
     * This and playEffect have empty bodies, so nothing is played or printed, unlike Bukkit, which
     * sends them to the client.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) {
    }

    public void playEffect(Location at, Effect effect, int data) {
    }

    public void kickPlayer(String reason) {
        print("kick " + getName() + ": " + reason);
        Bukkit.getServer().quit(this);
    }

    public boolean isDead() {
        return dead;
    }

    public void setDead() {
        dead = true;
        health = 0;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void respawn() {
            if (dead) {
                dead = false;
                health = maxHealth;
                location = new Location(location.getWorld(), 0, 64, 0);
                print("respawn " + getName());
            }
        }
    }

    @Override
    public String toString() {
        return getName() + " at " + location + ", " + gameMode + ", health " + health + "/" + maxHealth + ", food " + foodLevel
                + ", level " + level + ", fire " + fireTicks + (dead ? ", dead" : "") + ", " + inventory;
    }
}
