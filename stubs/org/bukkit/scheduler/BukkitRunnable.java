// Stand-in for the Bukkit API (host): a task that the stand-in server runs by tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long next;
    private long period;
    private boolean cancelled;

    /** First run after delay ticks (at least one), then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        next = plugin.getServer().getTick() + Math.max(1, delay);
        plugin.getServer().schedule(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the task when it is due at this tick; false once it is cancelled. */
    public boolean pulse(long tick) {
        if (!cancelled && tick >= next) {
            next = tick + period;
            run();
        }
        return !cancelled;
    }
}
