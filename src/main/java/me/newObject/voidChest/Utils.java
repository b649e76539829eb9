/*
 * Builds the plugin's special chest item from the live config and recognizes it again later.
 * getChest reads chestName and chestLores and translates & color codes. isChest compares a stack
 * with a freshly built chest by type, display name and lore, ignoring case, so editing the config
 * changes which existing items match.
 */
package me.newObject.voidChest;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {
	@SuppressWarnings("deprecation")
	public static ItemStack getChest() {
		ItemStack is = new ItemStack(Material.CHEST);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.translateAlternateColorCodes('&', voidChest.getInstance().getConfig().getString("chestName")));
		List<String> lores = new ArrayList<String>();
		for (String s : voidChest.getInstance().getConfig().getStringList("chestLores")) {
			lores.add(ChatColor.translateAlternateColorCodes('&', s));
		}
		im.setLore(lores);
		is.setItemMeta(im);
		return is;
	}

	@SuppressWarnings("deprecation")
	public static Boolean isChest(ItemStack is) {
		if (is == null) {
			return false;
		}
		if (is.getType() != getChest().getType()) {
			return false;
		}
		if (is.hasItemMeta() == false) {
			return false;
		}
		if (is.getItemMeta().hasDisplayName() == false) {
			return false;
		}
		if (is.getItemMeta().getDisplayName().equalsIgnoreCase(getChest().getItemMeta().getDisplayName()) == false) {
			return false;
		}
		if (is.getItemMeta().hasLore() == false && getChest().getItemMeta().hasLore() == true) {
			return false;
		}
		if (is.getItemMeta().hasLore() == true && getChest().getItemMeta().hasLore() == false) {
			return false;
		}
		// Each configured lore line must equal the stack's line at the same index. Extra lines on
		// the stack past the configured count are not checked, so a stack with lore [a, b, c]
		// still matches configured lore [a, b].
		if (getChest().getItemMeta().hasLore()) {
			for (int i = 0; i < getChest().getItemMeta().getLore().size(); i++) {
				if (i >= is.getItemMeta().getLore().size() || getChest().getItemMeta().getLore().get(i).equalsIgnoreCase(is.getItemMeta().getLore().get(i)) == false) {
					return false;
				}
			}
		}
		return true;
	}
}
