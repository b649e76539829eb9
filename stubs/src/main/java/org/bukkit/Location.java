// Bukkit API stand-in.
package org.bukkit;

public class Location {
	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	public void setX(double x) { this.x = x; }
	public void setY(double y) { this.y = y; }
	public void setZ(double z) { this.z = z; }
	public World getWorld() { return world; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public org.bukkit.block.Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
	/**
	 * Bukkit prints Location{world=…, x=…}; this prints the world name and block coordinates.
	 */
	public String toString() { return world.getName() + " " + getBlockX() + " " + getBlockY() + " " + getBlockZ(); }
}
