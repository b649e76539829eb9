// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	/**
	 * Only these six materials exist here, unlike Bukkit's full list.
	 */
	AIR, CHEST, COBBLESTONE, IRON_INGOT, DIAMOND, DIRT;

	public static Material getMaterial(String name) {
		return java.util.Arrays.stream(values()).filter(m -> m.name().equals(name)).findFirst().orElse(null);
	}
}
