/*
 * Stores named positions in the config file plugins/JumpBattle/config.yml and bundles small player
 * and item helpers. All methods share the two static fields, so every read and write goes through
 * the same in-memory configuration. setLoc writes the WORLD, X, Y, Z, PITCH and YAW keys under a
 * name and saves at once. getLocation rebuilds a Location from those keys, and locTP uses it only
 * when the name exists. The remaining helpers build named or enchanted items, clear inventories,
 * restore health and report whether START and LOBBY are set.
 */
package de.galverio.jb;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class API {
	
	public static File locations = new File("plugins/JumpBattle", "config.yml");
	/**
	 * Loaded once when the class initializes, so edits made to the file by hand while the server
	 * runs are not seen until reload, and changes here persist only through saveCfg.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(locations);

	@SuppressWarnings("deprecation")
	public static void setLoc(Location loc, String LocName) {
		
		cfg.set(LocName + ".WORLD", loc.getWorld().getName());
		// Block coordinates drop the fraction: X 10.7 is stored as 10 and X -0.5 as -1, so a
		// reloaded location sits on the block corner.
		cfg.set(LocName + ".X", loc.getBlockX());
		cfg.set(LocName + ".Y", loc.getBlockY());
		cfg.set(LocName + ".Z", loc.getBlockZ());
		cfg.set(LocName + ".PITCH", loc.getPitch());
		cfg.set(LocName + ".YAW", loc.getYaw());
		saveCfg();
		
	}
	
	public static Location getLocation(String LocName) {
		
		// If no loaded world has this name, Bukkit.getWorld returns null and the Location carries
		// no world.
		String w = (String) cfg.get(LocName + ".WORLD");
		double x = cfg.getInt(LocName + ".X");
		double y = cfg.getInt(LocName + ".Y");
		double z = cfg.getInt(LocName + ".Z");
		float yaw = (float) cfg.getDouble(LocName + ".YAW");
		float pitch = (float) cfg.getDouble(LocName + ".PITCH");
 		Location loc = new Location(Bukkit.getWorld(w), x, y, z);
		
		loc.setPitch(pitch);
		loc.setYaw(yaw);
		return loc;
	}
	
	public static void locTP(Player p, String LocName) {
		// contains checks the section written by setLoc, so only names that were set once are
		// teleported to.
		if(cfg.contains(LocName)) {
		Location loc = getLocation(LocName);
		p.teleport(loc);
		p.sendMessage(Main.prefix + "Du wurdest zum: §e" + LocName + " §3teleportiert.");
	} else {
		p.sendMessage(Main.prefix + "Diese Position existiert nicht! Kontaktiere einen Admin.");
	}
}
	public static void saveCfg() {		//Methode um die config.yml zu speichern
		try {
			cfg.save(locations);
		} catch (IOException e) {
		}
	}
	public static void invClear(Player p) {
		p.closeInventory();
		p.getInventory().clear();		//Methode zum Löschen des Inventars
		// Passing null empties the armor slots, which clear() on the main inventory does not
		// cover.
		p.getInventory().setArmorContents(null);
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack createItem(Material mat, int amount, int shortid, String DisplayName) {
		
	// The int is cast to a short data value, so values outside -32768 to 32767 wrap, for example
	// 32768 becomes -32768.
	ItemStack i = new ItemStack(mat, amount, (short) shortid);
	ItemMeta meta = i.getItemMeta();
	meta.setDisplayName(DisplayName);
	i.setItemMeta(meta);
	
	return i;	
	}
	
	@SuppressWarnings("deprecation")
	public static ItemStack createItemEntchantment(Material mat, int amount, Enchantment entchantment, int entchantlevel, int shortid, String DisplayName) {
		
	ItemStack i = new ItemStack(mat, amount, (short) shortid);
	ItemMeta meta = i.getItemMeta();
	meta.setDisplayName(DisplayName);
	i.setItemMeta(meta);
	// Bukkit's addEnchantment throws IllegalArgumentException when the enchantment or level does
	// not fit this item.
	i.addEnchantment(entchantment, entchantlevel);
	
	return i;	
	}
	
	public static void healPlayer(Player p) {
		// 20 health points are ten hearts, and 20 is also the full food bar.
		p.setMaxHealth(20);
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setFireTicks(0);
	}
	
	public static void check(Player p) {
		// Both spawn keys must exist; either one alone sends the warning.
		if(cfg.contains("START") && cfg.contains("LOBBY")) {
		p.sendMessage(Main.prefix + "Das Plugin ist Startbereit. =D");
	} else {
		p.sendMessage(Main.prefix + "Hast du den Start und die Lobby gesetzt???");
		}
	}
}
