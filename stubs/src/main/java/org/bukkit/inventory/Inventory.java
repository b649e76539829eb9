// Bukkit API stand-in.
package org.bukkit.inventory;

public class Inventory {
	private final InventoryHolder holder;
	private final ItemStack[] contents;

	public Inventory(InventoryHolder holder, int size) { this.holder = holder; contents = new ItemStack[size]; }
	public InventoryHolder getHolder() { return holder; }
	public int getSize() { return contents.length; }
	public ItemStack[] getContents() { return contents; }
	public void setItem(int slot, ItemStack item) { contents[slot] = item; }

	/**
	 * Stacks never merge, and an item with no free slot is lost, unlike Bukkit.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] == null || contents[i].getType() == org.bukkit.Material.AIR) {
					contents[i] = item;
					break;
				}
			}
		}
	}
}
