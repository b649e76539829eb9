// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private Chest state;

	public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	/**
	 * Null unless the block is a chest; Bukkit returns a new BlockState for every block.
	 */
	public Object getState() { return state; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Material getType() { return type; }

	public void setType(Material type) {
		this.type = type;
		state = type == Material.CHEST ? new Chest() : null;
	}
}
