// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.*;

public class Player extends org.bukkit.command.CommandSender implements OfflinePlayer {
	private final UUID id = UUID.randomUUID();
	private final Inventory inventory = new Inventory(null, 36);
	private final Location location;

	public Player(String name, World world) {
		super(name, new HashSet<>());
		location = new Location(world, 0, 64, 0);
	}

	public UUID getUniqueId() { return id; }
	public Inventory getInventory() { return inventory; }
	/**
	 * Always slot 0, and null when it is empty; Bukkit returns the held slot, or air.
	 */
	public ItemStack getItemInHand() { return inventory.getContents()[0]; }
	public Location getLocation() { return location; }
}
