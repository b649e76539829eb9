/*
 * Handles a command by returning false every time, which Bukkit answers with the command's usage
 * text.
 */
package me.newObject.voidChest;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class toggleCMD implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
}
