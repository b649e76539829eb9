// Bukkit API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z)); }

	/**
	 * Only prints the drop; Bukkit spawns an item entity near the location.
	 */
	public void dropItemNaturally(Location location, org.bukkit.inventory.ItemStack item) {
		System.out.println("dropped " + item + " at " + location);
	}
}
