// Bukkit API stand-in.
package org.bukkit.command;

public class Command {
	private final String name;
	public final String usage;
	public CommandExecutor executor;

	public Command(String name, String usage) { this.name = name; this.usage = usage; }
	public String getName() { return name; }
	/**
	 * Bukkit has setExecutor on PluginCommand only.
	 */
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
