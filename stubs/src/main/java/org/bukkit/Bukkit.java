// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import java.util.function.Predicate;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	public static Collection<Player> getOnlinePlayers() { return server.online; }
	public static Player getPlayer(UUID id) { return find(server.online, p -> p.getUniqueId().equals(id)); }
	public static Player getPlayer(String name) { return find(server.online, p -> p.getName().equalsIgnoreCase(name)); }
	/**
	 * Unknown ids give null here; Bukkit returns an OfflinePlayer for any id.
	 */
	public static OfflinePlayer getOfflinePlayer(UUID id) { return find(server.players.values(), p -> p.getUniqueId().equals(id)); }

	private static Player find(Collection<Player> players, Predicate<Player> test) {
		return players.stream().filter(test).findFirst().orElse(null);
	}
}
