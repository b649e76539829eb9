/*
 * Runs /voidchest. With the single argument toggle, a player flips their entry in
 * voidChest.toggled, which decides whether sale messages are sent. Any other use needs the
 * permission named by voidchestPerm and gives one special chest to the online player named in the
 * argument.
 */
package me.newObject.voidChest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class getChestCMD implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("voidchest")) {
			if (args.length == 1 && args[0].equalsIgnoreCase("toggle")) {
				// Non-player senders get no reply, and returning true also keeps Bukkit from
				// printing usage text.
				if (sender instanceof Player == false) {
					return true;
				}
				if(voidChest.toggled.containsKey((Player) sender)){
					if(voidChest.toggled.get((Player) sender) == true){
						voidChest.toggled.put((Player) sender, false);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', voidChest.getInstance().getConfig().getString("toggleOff")));
					}else{
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', voidChest.getInstance().getConfig().getString("toggleOn")));
						voidChest.toggled.put((Player) sender, true);
					}
				}else{
					// A player with no entry yet counts as off and is switched on.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', voidChest.getInstance().getConfig().getString("toggleOn")));
					voidChest.toggled.put((Player) sender, true);
				}
				return true;
			}
			// Toggle is handled above this check, so it works without the permission.
			if (sender.hasPermission(voidChest.getInstance().getConfig().getString("voidchestPerm")) == false) {
				sender.sendMessage(ChatColor.RED + "You have no permission to use this command!");
				return true;
			}
			if (args.length == 1) {
				Player p = Bukkit.getPlayer(args[0]);
				// An offline or unknown name ends the command silently.
				if (p == null) {
					return true;
				}
				p.getInventory().addItem(Utils.getChest());
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', voidChest.getInstance().getConfig().getString("recievedChest")));
			} else {
				sender.sendMessage(ChatColor.RED + "Usage: /voidchest name");
			}
			return true;
		}
		return false;
	}
}
