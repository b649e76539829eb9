// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.inventory.*;

public class Chest implements InventoryHolder {
	private final Inventory inventory = new Inventory(this, 27);

	public Inventory getBlockInventory() { return inventory; }
	/**
	 * Never a double-chest inventory, unlike Bukkit.
	 */
	public Inventory getInventory() { return inventory; }
}
