// Stand-in for Bukkit's BukkitScheduler: not the real API. Sync tasks run on ticks, 20 a second, when the server is told to wait.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private static class Task {
        final int id;
        final JavaPlugin plugin;
        final Runnable run;
        long next;
        final long period;

        Task(int id, JavaPlugin plugin, Runnable run, long next, long period) {
            this.id = id;
            this.plugin = plugin;
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private int lastId;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable run, long delay) {
        return scheduleSyncRepeatingTask(plugin, run, delay, 0);
    }

    /** A period of 0 runs the task once. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
        tasks.add(new Task(++lastId, plugin, run, tick + Math.max(1, delay), period));
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.removeIf(task -> task.id == id);
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void cancelAllTasks() {
        tasks.clear();
    }

    /** A task may cancel tasks, schedule new ones or reload the server while it runs. */
    public void tick(long ticks) {
        for (long end = tick + ticks; tick < end; ) {
            tick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next == tick && tasks.contains(task)) {
                    if (task.period > 0) {
                        task.next += task.period;
                    } else {
                        tasks.remove(task);
                    }
                    try {
                        task.run.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace(Bukkit.getServer().out);
                    }
                }
            }
        }
    }
}
