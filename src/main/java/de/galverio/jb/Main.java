/*
 * Runs a jump-and-run round on a Bukkit server. On enable it fills in config defaults and, if
 * enabled, connects a MySQL stats table; after that its event handlers drive the round. The shared
 * static GameState.state moves from LOBBY to INGAME when the once-per-second GameStart countdown
 * reaches zero. It moves to RESTART on the first tick of RestartGame, whose countdown ends in
 * kicks and a server reload. Movement checks the ground height, a gold finish plate and a launch
 * plate, while join, quit and login react to the current state and player count. Every countdown
 * task shares the static counters startcount and restartcount.
 */
package de.galverio.jb;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener{
    
    /**
     * Set in onEnable and used as the owning plugin by every scheduler call, so no task or handler
     * here may run before onEnable.
     */
    public static Main INSTANCE;
    /**
     * Stays null unless MySQL.Enable reads "true" at enable time, when ConnectMySQL creates it.
     */
    public static MYSQL mysql;
    
    protected final static boolean Player = false;
    /**
     * Leading text of most broadcasts and player messages; the § codes set the chat colours.
     */
    public static String prefix = "§6JumpBattle §7>>> §3";
    /**
     * Sent when a player without spvp.setup runs /setup.
     */
    public static String noperm = "§6JumpBattle §7>>> §3Du hast keine Berechtigung diese Aktion auszuführen.";
    
    /**
     * The first countdown tick sees 61, which has no announcement, and lowers it to 60. So "60"
     * shows after two seconds and the round starts on the 62nd tick. Menu starts overwrite it with
     * 5.
     */
    public static int startcount = 61;
    /**
     * The first restart tick sees 15, switches to RESTART and announces. Kicks and the reload
     * follow on the 16th tick, about sixteen seconds after RestartGame is called.
     */
    public static int restartcount = 15;
    /**
     * The id of the countdown task that GameStart scheduled last.
     */
    public static int starttask = -1;
    
    /**
     * Each missing key is written with its default and saved at once, so a value that already
     * exists is never overwritten.
     */
    @Override
    public void onEnable() {
        // Set before the handlers are registered, so any handler or task that runs afterwards
        // finds the plugin instance.
        INSTANCE = this;
        if(!API.cfg.contains("MAXPLAYERS")) {
            // onLogin compares the online count with this value while in LOBBY.
            API.cfg.set("MAXPLAYERS", 2);
            API.saveCfg();
        }
        if(!API.cfg.contains("PVP")) {
            // Stored as a boolean, but onDamage reads it with getString and compares the text with
            // "true" or "false".
            API.cfg.set("PVP", false);
            API.saveCfg();
        }
        // Only the section key is tested, so if a MySQL section exists, none of its missing
        // sub-keys are filled in.
        if(!API.cfg.contains("MySQL")) {
            // Stored as text and compared case-insensitively with "true" wherever stats are read
            // or written.
            API.cfg.set("MySQL.Enable", "false");
            API.cfg.set("MySQL.Host", "localhost");
            API.cfg.set("MySQL.Database", "database");
            API.cfg.set("MySQL.User", "user");
            API.cfg.set("MySQL.Password", "pw");
            API.saveCfg();
        }
        Bukkit.getPluginManager().registerEvents(this, this);
        ConsoleCommandSender c = getServer().getConsoleSender();
        c.sendMessage(ChatColor.GOLD + "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        c.sendMessage("Das Plugin wurde erfolgreich gestartet!");
        c.sendMessage("Author: ExampleDev");
        c.sendMessage("Version: " + this.getDescription().getVersion());
        c.sendMessage(ChatColor.GOLD + "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        
        // Any text other than "true" in any letter case leaves mysql null, and the stats features
        // print the no-database message instead.
        if(API.cfg.getString("MySQL.Enable").equalsIgnoreCase("true")) {
            ConnectMySQL();
        }
        
    }
    
    private void ConnectMySQL() {
        // Passes the four config strings in host, database, user, password order.
        mysql = new MYSQL(API.cfg.getString("MySQL.Host"), API.cfg.getString("MySQL.Database"), API.cfg.getString("MySQL.User"), API.cfg.getString("MySQL.Password"));
        // Creates the Stats table only when it is absent, so the rows survive restarts; the table
        // has columns for wins and losses keyed by UUID text.
        mysql.update("CREATE TABLE IF NOT EXISTS Stats(UUID varchar(64), WIN int, LOSE int);");
    }
    
    @Override 
    public void onDisable() {
        
    }
    
    /**
     * Serves both /setup and /stats, told apart by cmd.getName(); a sender that is not a player
     * only gets the refusal message.
     */
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        if(cs instanceof Player) {
             Player p = (Player)cs;
             // Without spvp.setup, /setup gets the no-permission message. The stats block below
             // sits outside this check and runs for everyone.
             if (p.hasPermission("spvp.setup")) {
                    if (cmd.getName().equalsIgnoreCase("setup")) {
                        // onInvClick recognises this nine-slot menu by the exact title "§4Setup",
                        // so the two strings must change together.
                        Inventory inv = Bukkit.createInventory(null, 9, "§4Setup");
                        // The dye data value is 10 when the key exists in the config and 8 when it
                        // does not. The display names stay the same either way, so onInvClick
                        // matches them in both cases.
                        if (API.cfg.contains("START")) {
                            inv.setItem(0, API.createItem(Material.INK_SACK, 1, 10, "§cSet Start"));
                            inv.setItem(8, API.createItem(Material.INK_SACK, 1, 10, "§cTP Start"));
                        } else {
                            inv.setItem(8, API.createItem(Material.INK_SACK, 1, 8, "§cTP Start"));
                            inv.setItem(0, API.createItem(Material.INK_SACK, 1, 8, "§cSet Start"));
                        }
                        if(API.cfg.contains("LOBBY")) {
                            inv.setItem(2, API.createItem(Material.INK_SACK, 1, 10, "§cSet Lobby"));
                            inv.setItem(6, API.createItem(Material.INK_SACK, 1, 10, "§cTp Lobby"));
                        } else {
                            inv.setItem(2, API.createItem(Material.INK_SACK, 1, 8, "§cSet Lobby"));
                            inv.setItem(6, API.createItem(Material.INK_SACK, 1, 8, "§cTp Lobby"));
                        }
                        // GROUND gets only a set button, in the middle slot; there is no teleport
                        // button for it.
                        if(API.cfg.contains("GROUND")) {
                            inv.setItem(4, API.createItem(Material.INK_SACK, 1, 10, "§cSet Ground"));
                        } else {
                            inv.setItem(4, API.createItem(Material.INK_SACK, 1, 8, "§cSet Ground"));
                        }
                        p.openInventory(inv);
                    }
                } else if (cmd.getName().equalsIgnoreCase("setup")) {
                    p.sendMessage(noperm);
                }
                // /stats with any argument falls through without output and still returns true.
                if(cmd.getName().equalsIgnoreCase("stats") && args.length == 0) {
                    p.sendMessage(ChatColor.GREEN + "-=-=-=-=-=-=-=-=-=-");
                    p.sendMessage("");
                    if(API.cfg.getString("MySQL.Enable").equalsIgnoreCase("true")) {
                        // Looks up the win count by the player's UUID text; losses are not shown.
                        p.sendMessage("   §eWins: §f" + SQLStates.getWins(p.getUniqueId().toString()));
                    } else {
                        p.sendMessage("§cDu kannst keine Stats abrufen,");
                        p.sendMessage("§cda keine Datenbank verbunden");
                        p.sendMessage("§cist. Kontaktiere einen Admin!");
                    }
                    p.sendMessage("");
                    p.sendMessage(ChatColor.GREEN + "-=-=-=-=-=-=-=-=-=-");
                }
        } else {
            cs.sendMessage("Du must ein Spieler sein.");
        }
        // Returning true keeps Bukkit from also showing the command's usage text.
        return true;
    }
    
    /**
     * Handles clicks in both menus. Cancelling keeps the menu items from being taken, and the cast
     * assumes the clicker is a player.
     */
    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
        Player p = (Player)e.getWhoClicked();
        // The title is compared case-insensitively, so any inventory with this title is treated as
        // the setup menu.
        if(e.getInventory().getTitle().equalsIgnoreCase("§4Setup")) {
            e.setCancelled(true);
            // Skips empty slots, non-dye items and unnamed items before reading display names. The
            // name branches below are independent checks.
            if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.INK_SACK && e.getCurrentItem().getItemMeta().hasDisplayName()) {
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cSet Start")){
                    // Stores the clicker's current location under the key; the next /setup then
                    // builds that key's buttons with data value 10.
                    API.setLoc(p.getLocation(), "START");
                    p.closeInventory();
                    p.sendMessage(prefix + "Du hast den Spielstart gesetzt.");
                }
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cSet Lobby")){
                    API.setLoc(p.getLocation(), "LOBBY");
                    p.closeInventory();
                    p.sendMessage(prefix + "Du hast die Lobby gesetzt.");
                }
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cTP Start")) {
                    API.locTP(p, "START");
                    p.closeInventory();
                }
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cTP Lobby")) {
                    API.locTP(p, "LOBBY");
                    p.closeInventory();
                }
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cSet Ground")) {
                    // onMove compares players' height against the Y of this stored location.
                    API.setLoc(p.getLocation(), "GROUND");
                    p.closeInventory();
                }
            }
        }
        if(e.getInventory().getTitle().equalsIgnoreCase("§cSpieleinstellungen")) {
            e.setCancelled(true);
            if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.INK_SACK && e.getCurrentItem().getItemMeta().hasDisplayName()) {
                // Acts only in LOBBY and only with at least two players online.
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aSpiel starten") && (GameState.state == GameState.LOBBY)) {
                    if (Bukkit.getOnlinePlayers().size() >= 2) {
                        GameStart(p);
                        // Set right after GameStart. Because the new task's first tick is 20 ticks
                        // away, that tick sees 5, and the round starts on the sixth tick, about
                        // six seconds after the click.
                        startcount = 5;
                        p.closeInventory();
                    } else {
                        p.sendMessage(prefix + "Es sind zu wenig Spieler Online!");
                        p.closeInventory();
                    }
                }
                // The menu item is created as "§aAllein Spielen"; equalsIgnoreCase is what lets
                // this differently cased name match it.
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aAllein spielen") && (GameState.state == GameState.LOBBY)) {
                    if(Bukkit.getOnlinePlayers().size() == 1) {
                        // Wins are written only in NORMAL mode, so a solo finish adds no database
                        // win.
                        GMode.state = GMode.ALONE;
                        GameStart(p);
                        startcount = 5;
                    } else {
                        p.sendMessage(prefix + "Es sind zu viele Spieler Online um die Runde allein zu Starten.");
                    }
                    p.closeInventory();
                }
            }
        }
    }
    
    /**
     * Fires on every move. The three checks are independent, and the launch pad works in every
     * state.
     */
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        // During INGAME, falling to or below the stored GROUND height sends the player back to
        // START.
        if(p.getLocation().getY() <= API.cfg.getDouble("GROUND.Y") && GameState.state == GameState.INGAME) {
            API.locTP(p, "START");
        }
        // Gold pressure plate on a gold block marks the finish
        if(GameState.state == GameState.INGAME) {
            // The player must stand on the plate block while the block directly below is gold.
            if(p.getLocation().getBlock().getType() == Material.GOLD_PLATE && p.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.GOLD_BLOCK) {
                // Every online player, the winner included, is sent to LOBBY and has their
                // inventory cleared. The jacket is given after this loop, so the clearing here
                // runs before it.
                for (Player all : Bukkit.getOnlinePlayers()) {
                        API.locTP(all, "LOBBY");
                        API.invClear(all);
                        all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 10);
                }
                if(API.cfg.getString("MySQL.Enable").equalsIgnoreCase("true")) {
                    if(GMode.state == GMode.NORMAL) {
                        // Adds one win for the finisher only.
                        SQLStates.addWin(p.getUniqueId().toString(), 1);
                    }
                }
                p.playEffect(p.getLocation(),Effect.ENDER_SIGNAL, 2);
                Bukkit.broadcastMessage(prefix + "§e" + p.getName() + " §3Hat das Spiel gewonnen.");
                ItemStack leatherArmor = new ItemStack(Material.LEATHER_CHESTPLATE);
                LeatherArmorMeta meta = (LeatherArmorMeta) leatherArmor.getItemMeta();
                meta.setColor(Color.GREEN);
                meta.setDisplayName("§aSieges-Jacke");
                leatherArmor.setItemMeta(meta);
                p.getInventory().setChestplate(leatherArmor);
                // Starts the restart countdown, which switches the state to RESTART on its first
                // tick one second later.
                RestartGame(p);
            }
        }
        // Wooden pressure plate on a redstone block launches the player forward
        if(p.getLocation().getBlock().getType() == Material.WOOD_PLATE && p.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.REDSTONE_BLOCK) {
            // Scales the look direction by 3 and forces the vertical part to 1. Looking straight
            // along +x gives (1,0,0) times 3, which is (3,0,0), then (3,1,0), so even a player
            // looking down is thrown upward.
            Vector vec = p.getLocation().getDirection().multiply(3).setY(1);
            p.setVelocity(vec);
            p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 3);
            p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 3, 2);
        }
    }
    
    /**
     * Clears drops so nothing is left on the ground. One second (20 ticks) later it respawns the
     * player and teleports them according to the state at that moment.
     */
    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        final Player p = e.getEntity();
        e.getDrops().clear();
        Bukkit.getScheduler().scheduleSyncDelayedTask(INSTANCE, new Runnable() {
            @Override
            public void run() {
                // The isDead check skips players who already respawned on their own within that
                // second.
                if(p != null && p.isDead()) {
                    p.spigot().respawn();
                    if(GameState.state == GameState.LOBBY) {
                        API.locTP(p, "LOBBY");
                    } else if(GameState.state == GameState.INGAME) {
                        API.locTP(p, "START");
                    } else if(GameState.state == GameState.RESTART) {
                        API.locTP(p, "LOBBY");
                    }
                }
            }
        }, 20L);
    }
    
    /**
     * Resets armour, inventory, level, health and food for every joiner, then places them
     * according to the current state.
     */
    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        final Player p = e.getPlayer();
        final String uuid = p.getUniqueId().toString();
        if(API.cfg.getString("MySQL.Enable").equalsIgnoreCase("true")) {
            // Called only when MySQL is enabled, since mysql stays null otherwise.
            SQLStates.createPlayer(uuid);
        }
        p.getInventory().setArmorContents(null);
        p.getInventory().clear();
        p.setLevel(0);
        // Max health is set before health, so the value 20 is within the allowed range.
        p.setMaxHealth(20);
        p.setFoodLevel(20);
        p.setHealth(20);
        API.invClear(p);
        p.getActivePotionEffects().clear();
        // The dye in slot 4 is the item that onInteract opens the settings menu from, matched by
        // its display name.
        if(p.hasPermission("spvp.settings")) {
            API.invClear(p);
            p.getInventory().setItem(4, API.createItem(Material.INK_SACK, 1, 10, "§cSpieleinstellungen"));
        }
        if(GameState.state == GameState.LOBBY || GameState.state == GameState.RESTART) {
            e.setJoinMessage(prefix + "§e" + p.getName() + "§3 ist dem Spiel begetreten.");
            API.locTP(p, "LOBBY");
        }
        // Joiners during a round, admitted by onLogin only with spvp.spectate, get no join message
        // and watch from START in spectator mode.
        if(GameState.state == GameState.INGAME) {
            API.locTP(p, "START");
            e.setJoinMessage("");
            p.setGameMode(GameMode.SPECTATOR);
        }
        // Every join in LOBBY with two or more players online calls GameStart again. That call
        // cancels and reschedules the task without resetting startcount, so a join at 40 resumes
        // from 40 after a one-second gap.
        if(GameState.state == GameState.LOBBY) {
            if(Bukkit.getOnlinePlayers().size() >= 2) {
        	GameStart(p);
            }
        }
    }
    
    /**
     * Covers every kind of damage to players, not only hits from other players. Values other than
     * "true" or "false" leave the event untouched.
     */
    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        if(!(e.getEntity() instanceof Player)) {
            return;
        }
        // Setting cancelled to false also re-allows damage that another listener had cancelled.
        if(API.cfg.getString("PVP").equalsIgnoreCase("true")){
            e.setCancelled(false);
        } else if(API.cfg.getString("PVP").equalsIgnoreCase("false")) {
            e.setCancelled(true);
        }
    }
    
    /**
     * Counts the online players one second (20 ticks) later, after the quit has gone through, and
     * then reacts to the state at that time.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        e.setQuitMessage(prefix + "§e" + p.getName() + "§3 hat das Spiel verlassen.");
        Bukkit.getScheduler().scheduleSyncDelayedTask(INSTANCE, new Runnable() {
            @Override
            public void run() {
                if(GameState.state == GameState.LOBBY) {
                    // When one or no players are left in LOBBY, the countdown stops. startcount
                    // keeps its value, so a later GameStart resumes from it.
                    if(Bukkit.getOnlinePlayers().size() == 1) {
                        // This stops the countdown and the other tasks of this plugin only.
                        Bukkit.getScheduler().cancelTasks(INSTANCE);
                        Bukkit.broadcastMessage(prefix + "Das Spiel wurde pausiert, da zu wenig Spieler Online sind.");
                    } else if (Bukkit.getOnlinePlayers().size() == 0) {
                        Bukkit.getScheduler().cancelTasks(INSTANCE);
                        Bukkit.broadcastMessage(prefix + "Das Spiel wurde pausiert, da zu wenig Spieler Online sind.");
                    }
                }
                if(GameState.state == GameState.INGAME) {
                    // With one player left, that player wins with the same steps as finishing in
                    // onMove, so the loop below runs exactly once.
                    if(Bukkit.getOnlinePlayers().size() == 1) {
                        Bukkit.getScheduler().cancelTasks(INSTANCE);
                        // The last remaining player wins
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            API.locTP(all, "LOBBY");
                            API.invClear(all);
                            all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 10);
                            if(API.cfg.getString("MySQL.Enable").equalsIgnoreCase("true")) {
                                if(GMode.state == GMode.NORMAL) {
                                    SQLStates.addWin(all.getUniqueId().toString(), 1);
                                }
                            }
                            Bukkit.broadcastMessage(prefix + "§e" + all.getName() + " §3Hat das Spiel gewonnen.");
                            ItemStack leatherArmor = new ItemStack(Material.LEATHER_CHESTPLATE);
                            LeatherArmorMeta meta = (LeatherArmorMeta) leatherArmor.getItemMeta();
                            meta.setColor(Color.GREEN);
                            meta.setDisplayName("§aSieges-Jacke");
                            leatherArmor.setItemMeta(meta);
                            all.getInventory().setChestplate(leatherArmor);
                            // Starts the restart countdown; the cancelTasks call above already
                            // stopped any earlier countdown.
                            RestartGame(all);
                        }
                    } else if (Bukkit.getOnlinePlayers().size() == 0) {
                        Bukkit.getScheduler().cancelTasks(INSTANCE);
                        Bukkit.broadcastMessage(prefix + "Das Spiel wurde pausiert, da zu wenig Spieler Online sind");
                        // If no one is left during a round, the server reloads at once.
                        Bukkit.reload();
                    }
                }
                // If everyone leaves during RESTART, the countdown is cancelled and the reload
                // happens straight away.
                if(GameState.state == GameState.RESTART) {
                    if(Bukkit.getOnlinePlayers().size() == 0) {
                        Bukkit.getScheduler().cancelTasks(INSTANCE);
                        Bukkit.reload();
                    }
                }
            }
        }, 20L);
    }
    
    
    /**
     * Reacts only to right-clicks while holding a named dye. contains() is used, so extra text
     * around the name still matches.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if(p.getItemInHand().getType() == Material.INK_SACK && p.getItemInHand().getItemMeta().hasDisplayName()) {
                // The back-to-start item has no effect outside a running round.
                if(p.getItemInHand().getItemMeta().getDisplayName().contains("§cZurück zum Start")) {
                    if(GameState.state == GameState.INGAME) {
                        API.locTP(p, "START");
                    }
                }
                if(p.getItemInHand().getItemMeta().getDisplayName().contains("§cSpieleinstellungen")) {
                    // onInvClick recognises this menu by exactly this title.
                    Inventory inv = Bukkit.createInventory(null, 9, "§cSpieleinstellungen");
                    inv.setItem(3, API.createItem(Material.INK_SACK, 1, 10, "§aSpiel starten"));
                    inv.setItem(5, API.createItem(Material.INK_SACK, 1, 10, "§aAllein Spielen"));
                    p.openInventory(inv);
                }
            }
        }
    }
    
    /**
     * Shows the current state as the server-list message.
     */
    @EventHandler
    public void onPing(ServerListPingEvent  e) {
        if(GameState.state == GameState.LOBBY) {
            e.setMotd("§6Lobby");
        } else if(GameState.state == GameState.INGAME) {
            e.setMotd("§cIngame");
        } else if(GameState.state == GameState.RESTART) {
            e.setMotd("§4Restarting");
        }
    }
    
    /**
     * Runs before the player is counted online, so the count reaching MAXPLAYERS means full. With
     * the default of 2, the third login sees 2 and is refused.
     */
    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        Player p = e.getPlayer();
        if(GameState.state == GameState.LOBBY) {
            if(Bukkit.getOnlinePlayers().size() == API.cfg.getInt("MAXPLAYERS")) {
                e.disallow(PlayerLoginEvent.Result.KICK_FULL, prefix + "Es konnte kein Platz für dich gefunden werden.");
            }
        } else if (GameState.state == GameState.INGAME) {
            // During a round, only players with spvp.spectate may log in; onJoin then makes them
            // spectators.
            if(!p.hasPermission("spvp.spectate")) {
                e.disallow(PlayerLoginEvent.Result.KICK_FULL, prefix + "Das Spiel hat bereits gestartet.");
            }
        } else if (GameState.state == GameState.RESTART) {
            // No one can log in during the restart countdown.
            e.disallow(PlayerLoginEvent.Result.KICK_FULL, prefix + "Bitte warte einen Moment... Der Server steht gleich zur verfügung.");
        }
    }
    
    /**
     * Keeps every player's food level from changing.
     */
    @EventHandler
    public void onFood(FoodLevelChangeEvent e) {
        e.setCancelled(true);
    }
    
    /**
     * Every call cancels the countdown task of the call before and schedules a new repeating task
     * that runs once per second (20-tick delay, 20-tick period). It reads and decrements the one
     * static startcount, so the announcements depend on that shared value, not on the call.
     */
    public static void GameStart(final Player p) {
        // starttask begins at -1, so the first call has no earlier task to cancel.
        Bukkit.getScheduler().cancelTask(starttask);
        // Keeps the new task id so that the next call can cancel this task.
        starttask = Bukkit.getScheduler().scheduleSyncRepeatingTask(INSTANCE, new Runnable() {
            @Override
            public void run() {
                // Announces the countdown every ten seconds from 60 to 10, then every second from
                // 9 down to 1.
                if(startcount == 60) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 50) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 40) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 30) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 20) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 10) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 9) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 8) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 7) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 6) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 5) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 4) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 3) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 2) {
		Bukkit.broadcastMessage(prefix + "Das Spiel startet in §e" + startcount + "§3 Sekunden.");
                }
                if(startcount == 1) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in einer§3 Sekunde.");
                }
                // At zero the round begins: the state becomes INGAME, and each player goes to
                // START with a cleared inventory plus the back-to-start dye in slot 4. The task
                // keeps running afterwards, with negative counts matching no branch.
                if(startcount == 0) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §eJETZT§3 Sekunden.");
                    GameState.state = GameState.INGAME;
                    for(Player p : Bukkit.getOnlinePlayers()) {
                        API.locTP(p, "START");
                        API.invClear(p);
                        p.getInventory().setItem(4, API.createItem(Material.INK_SACK, 1, 1, "§cZurück zum Start"));
                    }
                }
                // The count drops after the checks, so each tick announces the value it saw.
                startcount--;
            }
        }, 20, 20);
    }
    
    /**
     * Schedules a repeating task once per second on the shared restartcount. Its id is not kept,
     * so only cancelTasks in onQuit or the reload itself stops it.
     */
    public static void RestartGame(final Player p) {
        Bukkit.getScheduler().scheduleSyncRepeatingTask(INSTANCE, new Runnable() {
            @Override
            public void run() {
                // The first tick switches to RESTART; from then on onLogin refuses logins and
                // onPing shows the restart message.
                if(restartcount == 15) {
                    GameState.state = GameState.RESTART;
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 10) {
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 9) {
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 8) {
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 7) {
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 6) {
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 5) {
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 4) {
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 3) {
                    Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 2) {
		Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                if(restartcount == 1) {
		Bukkit.broadcastMessage(prefix + "Der Server startet in §e" + restartcount + "§3 Sekunden neu.");
                }
                // At zero every player is kicked with a rejoin message, and then the server
                // reloads.
                if(restartcount == 0) {
                    Bukkit.broadcastMessage(prefix + "Das Spiel startet in §eJETZT§3 Sekunden neu.");
                    for(Player p: Bukkit.getOnlinePlayers()) {
                        p.kickPlayer(prefix + "Der Server startet neu. \n Du kannst gerne erneut Joinen =D");
                    }
                    Bukkit.reload();
                    Bukkit.reload();
                }
                restartcount--;
            }
        }, 20, 20);
    }
}
