/* Stand-in for the Bukkit API (not the real one): a task the server's scheduler runs by ticks. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private BukkitTask task;

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return task = Bukkit.getServer().schedule(this, delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return task = Bukkit.getServer().schedule(this, delay, period);
    }

    public void cancel() {
        task.cancel();
    }
}
