// Stand-in for the Bukkit API (host): the server, with one world, two players, the commands and a scheduler.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    /** A command registered under its alias; args are the words typed after it. */
    public interface Command {
        void execute(Player player, String[] args);

        List<String> complete(Player player, String[] args);
    }

    public final Map<String, Command> commands = new HashMap<>();
    private final World world = new World("world");
    private final List<Player> players = List.of(new Player("Steve"), new Player("Alex"));
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long tick;

    public Server() { Bukkit.server = this; }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public Collection<Player> getOnlinePlayers() { return players; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public long getTick() { return tick; }
    public void schedule(BukkitRunnable task) { tasks.add(task); }

    /** Runs the scheduler for the given number of ticks; a task that throws is logged and kept. */
    public void runTicks(int count) {
        for (int i = 0; i < count; i++) {
            tick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                try {
                    if (!task.pulse(tick)) {
                        tasks.remove(task);
                    }
                } catch (RuntimeException e) {
                    Logger.getLogger("Server").log(Level.WARNING, "Task threw an exception", e);
                }
            }
        }
    }
}
