/* Stand-in for the Bukkit API (not the real one): a task in the server's scheduler. */
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();
}
