// Bukkit API stand-in.
package org.bukkit;

public final class ChatColor {
	public static final String RED = "\u00a7c";

	public static String translateAlternateColorCodes(char code, String text) {
		// Unlike Bukkit, the code letter keeps its case.
		return text.replaceAll(java.util.regex.Pattern.quote("" + code) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
