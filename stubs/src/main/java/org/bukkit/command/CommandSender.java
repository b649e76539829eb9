// Bukkit API stand-in.
package org.bukkit.command;

import java.util.Set;

public class CommandSender {
	private final String name;
	public final Set<String> permissions; // null for the console, which has every one

	public CommandSender(String name, Set<String> permissions) { this.name = name; this.permissions = permissions; }
	public String getName() { return name; }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	public boolean hasPermission(String node) { return permissions == null || permissions.contains(node); }
}
