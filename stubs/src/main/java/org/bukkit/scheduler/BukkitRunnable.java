// Bukkit API stand-in.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
	public long next, period;
	public boolean cancelled;

	public void cancel() { cancelled = true; }

	/**
	 * Returns nothing; Bukkit returns a BukkitTask.
	 */
	public void runTaskTimer(org.bukkit.plugin.java.JavaPlugin plugin, long delay, long period) {
		next = plugin.getServer().tick + delay;
		this.period = period;
		plugin.getServer().tasks.add(this);
	}
}
