// Stand-in for the Minecraft server that hosts Bukkit plug-ins: not the real server. It loads the plug-ins from
// plugins/, keeps the players, one world and the ticks, and reads one player action a line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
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
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    static final String USAGE = "? actions: join NAME [op] | quit NAME | cmd NAME|console LABEL [ARGS...] | click NAME SLOT"
            + " | use NAME SLOT | move NAME X Y Z [YAW PITCH] | block X Y Z MATERIAL | die NAME | hit NAME | hunger NAME"
            + " | ping | wait SECONDS | show NAME | stop";

    public final PrintStream out;
    final World world = new World("world");
    final Map<String, Player> players = new LinkedHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    PluginManager pluginManager;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<File> sources;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** Each source is a plug-in jar, or a folder of its classes and plugin.yml. */
    public Server(PrintStream out, List<File> sources) {
        this.out = out;
        this.sources = sources;
        // Each new Server replaces the static one, so every test can boot its own; Bukkit's
        // setServer throws once a server is already set.
        Bukkit.server = this;
        load();
    }

    public static void main(String[] args) throws IOException {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"),
                jars == null ? new ArrayList<>() : Arrays.asList(jars));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.act(line);
        }
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Every plug-in gets a class loader of its own that looks in the plug-in first, so a reload starts its statics afresh. */
    private void load() {
        pluginManager = new PluginManager();
        for (File source : sources) {
            try {
                URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, Server.class.getClassLoader()) {
                    @Override
                    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                        synchronized (getClassLoadingLock(name)) {
                            Class<?> loaded = findLoadedClass(name);
                            try {
                                return loaded != null ? loaded : findClass(name);
                            } catch (ClassNotFoundException e) {
                                return super.loadClass(name, resolve);
                            }
                        }
                    }
                };
                PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml"));
                JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
                plugin.init(this, description);
                plugins.add(plugin);
                plugin.onEnable();
            } catch (Exception e) {
                e.printStackTrace(out);
            }
        }
    }

    /** Disables the plug-ins, drops their tasks and loads them again; the players stay online. */
    void reload() {
        out.println("* reload");
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
        scheduler.cancelAllTasks();
        load();
    }

    public void quit(Player p) {
        PlayerQuitEvent quit = new PlayerQuitEvent(p, p.getName() + " left the game");
        pluginManager.callEvent(quit);
        players.remove(p.getName());
        if (quit.getQuitMessage() != null && !quit.getQuitMessage().isEmpty()) {
            Bukkit.broadcastMessage(quit.getQuitMessage());
        }
    }

    private void join(String name, boolean op) {
        if (players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is online");
        }
        // Players join at 0 64 0 in the one world, not at a world spawn point.
        Player p = new Player(name, op, new Location(world, 0, 64, 0));
        PlayerLoginEvent login = new PlayerLoginEvent(p);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            out.println("* login " + name + " refused: " + login.getKickMessage());
            return;
        }
        players.put(name, p);
        PlayerJoinEvent join = new PlayerJoinEvent(p, name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) {
            Bukkit.broadcastMessage(join.getJoinMessage());
        }
    }

    /** Only commands that a plug-in's plugin.yml declares reach it; when it returns false, the sender gets the usage. */
    private void command(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getDescription().getCommand(label);
            if (command != null) {
                try {
                    if (!plugin.onCommand(sender, command, label, args)) {
                        sender.sendMessage(command.getUsage().replace("<command>", label));
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace(out);
                }
                return;
            }
        }
        // Unknown labels get this short text, whereas a Bukkit server answers with a message
        // pointing to /help.
        sender.sendMessage("Unknown command: " + label);
    }

    private Player player(String name) {
        Player p = players.get(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    /** Carries out one action typed on the console; a mistyped one prints the usage and changes nothing. */
    public void act(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
            case "":
                break;
            case "join":
                join(a[1], a.length > 2 && a[2].equals("op"));
                break;
            case "quit":
                quit(player(a[1]));
                break;
            case "cmd":
                command(a[1].equals("console") ? console : player(a[1]), a[2], Arrays.copyOfRange(a, 3, a.length));
                break;
            case "click": {
                Player p = player(a[1]);
                Inventory inventory = p.getOpenInventory();
                pluginManager.callEvent(new InventoryClickEvent(p, inventory, inventory.getItem(Integer.parseInt(a[2]))));
                break;
            }
            case "use": {
                Player p = player(a[1]);
                p.getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
                pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
                break;
            }
            case "move": {
                Player p = player(a[1]);
                Location to = new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                to.setYaw(a.length > 5 ? Float.parseFloat(a[5]) : p.getLocation().getYaw());
                to.setPitch(a.length > 6 ? Float.parseFloat(a[6]) : p.getLocation().getPitch());
                p.setLocation(to);
                pluginManager.callEvent(new PlayerMoveEvent(p));
                break;
            }
            case "block":
                world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])).setType(Material.valueOf(a[4]));
                break;
            case "die": {
                Player p = player(a[1]);
                List<ItemStack> drops = new ArrayList<>();
                // Drops come from the 36 main slots only; on a Bukkit server, a dying player's
                // armor is dropped too.
                for (int slot = 0; slot < 36; slot++) {
                    if (p.getInventory().getItem(slot) != null) {
                        drops.add(p.getInventory().getItem(slot));
                    }
                }
                p.getInventory().clear();
                p.setDead();
                out.println("* " + p.getName() + " died");
                pluginManager.callEvent(new PlayerDeathEvent(p, drops));
                break;
            }
            case "hit": {
                Player p = player(a[1]);
                EntityDamageEvent damage = new EntityDamageEvent(p);
                pluginManager.callEvent(damage);
                out.println("* damage to " + p.getName() + (damage.isCancelled() ? " cancelled" : " taken"));
                if (!damage.isCancelled()) {
                    p.setHealth(p.getHealth() - 1);
                }
                break;
            }
            case "hunger": {
                Player p = player(a[1]);
                FoodLevelChangeEvent food = new FoodLevelChangeEvent(p);
                pluginManager.callEvent(food);
                out.println("* hunger of " + p.getName() + (food.isCancelled() ? " cancelled" : " taken"));
                if (!food.isCancelled()) {
                    p.setFoodLevel(p.getFoodLevel() - 1);
                }
                break;
            }
            case "ping": {
                ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
                pluginManager.callEvent(ping);
                out.println("* motd " + ping.getMotd());
                break;
            }
            // Time passes only here: seconds become ticks at 20 a second, rounded, so wait 0.5
            // runs 10; a Bukkit server ticks continuously on its own.
            case "wait":
                scheduler.tick(Math.round(Double.parseDouble(a[1]) * 20));
                break;
            case "show":
                out.println("* " + player(a[1]));
                break;
            default:
                out.println(USAGE);
            }
        } catch (RuntimeException e) {
            out.println("? " + e.getMessage());
            out.println(USAGE);
        }
    }
}
