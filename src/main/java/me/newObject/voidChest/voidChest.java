/*
 * Plugin entry point that turns placed special chests into auto-selling chests paid through a
 * Vault economy. Chest locations are stored in chests.yml as world:x:y:z strings, both in a
 * "chests" list and as sections holding the owner's UUID, and the place, break and explode
 * handlers keep the two in step. refresh starts one repeating task per listed location, and each
 * run sells every priced stack to the owner, online or offline.
 */
package me.newObject.voidChest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class voidChest extends JavaPlugin implements Listener {

	public static voidChest getInstance() {
		return instance;
	}

	public Economy econ;
	public static voidChest instance;
	Config chests;
	/**
	 * Location strings that already have a selling task, so repeated refresh calls never start a
	 * second task for the same chest.
	 */
	HashSet<String> running = new HashSet<String>();

	// Fired when plugin is enabled
	@Override
	public void onEnable() {
		instance = this;
		if (!setupEconomy()) {
			System.out.println("Plugin couldnt detect Vault. Disabling.");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		chests = new Config(this, "", "chests");
		saveDefaultConfig();
		getConfig().options().copyDefaults(true);
		reloadConfig();
		getServer().getPluginManager().registerEvents(this, this);
		getCommand("voidchest").setExecutor(new getChestCMD());
		Boolean done = false;
		int i = 1;
		// Reads SellableItems.1, .2 and so on up to the first missing index; with entries 1, 2 and
		// 4 the loop stops at 3 and entry 4 is never read.
		while(done == false){
			if(getConfig().contains("SellableItems." + i)){
				sellPrice.put(Material.getMaterial(getConfig().getString("SellableItems." + i + ".Material")), getConfig().getDouble("SellableItems." + i + ".SellpricePer"));
			}else{
				done=true;
			}
			i++;
		}
		refresh();
		for(Player p : Bukkit.getOnlinePlayers()){
			toggled.put(p , true);
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		toggled.put(e.getPlayer(), true);
	}

	@SuppressWarnings("deprecation")
	public void refresh(){
		for (final String s : chests.getConfig().getStringList("chests")) {
			if (running.add(s) == false) {
				continue;
			}
			final Location l = str2loc(s);
			// First run after 20 ticks, then every delayInSeconds at 20 ticks per second, so a
			// value of 5 gives a 100-tick period.
			new BukkitRunnable() {
				@Override
				public void run() {
					// Break and explode handlers remove the owner section, which is how a running
					// task learns to stop and frees its location for a later refresh.
					if (chests.getConfig().contains(s) == false) {
						this.cancel();
						running.remove(s);
						return;
					}
					if (l.getBlock().getState() instanceof Chest) {
						Player p = Bukkit.getPlayer(UUID.fromString(chests.getConfig().getString(s + ".player")));
						if (p != null) {
							sellContents(((Chest) l.getBlock().getState()).getBlockInventory(), p);
						} else {
							sellOfflineContents(((Chest) l.getBlock().getState()).getBlockInventory(), Bukkit.getOfflinePlayer(UUID.fromString(chests.getConfig().getString(s + ".player"))));
						}
					}
				}
			}.runTaskTimer(this, 20L, 20L * getConfig().getLong("delayInSeconds"));
			
		}
	}

	/**
	 * Succeeds only when the Vault plugin is loaded and an Economy service is registered; the
	 * provider is kept in econ for deposits.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return (econ != null);
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if (e.getBlockPlaced().getType().equals(Material.CHEST)) {
			if (Utils.isChest(e.getPlayer().getItemInHand()) == false) {
				return;
			}
			if (e.isCancelled()) {
				return;
			}
			// The location string goes into the list that refresh iterates and also becomes its
			// own section key holding the owner's UUID.
			List<String> locs = chests.getConfig().getStringList("chests");
			locs.add(loc2str(e.getBlockPlaced().getLocation()));
			chests.getConfig().set("chests", locs);
			chests.getConfig().set(loc2str(e.getBlockPlaced().getLocation()) + ".player", e.getPlayer().getUniqueId().toString());

			chests.save();
			refresh();
		}

	}

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		if (chests.getConfig().contains(loc2str(e.getBlock().getLocation()))) {
			if (e.isCancelled()) {
				return;
			}
			// The block is cleared and both entries removed before the drop, so this location's
			// task cancels itself on its next run.
			e.getBlock().setType(Material.AIR);
			List<String> list = chests.getConfig().getStringList("chests");
			list.remove(loc2str(e.getBlock().getLocation()));
			chests.getConfig().set("chests", list);
			chests.getConfig().set(loc2str(e.getBlock().getLocation()), null);
			chests.save();
			e.getPlayer().getLocation().getWorld().dropItemNaturally(e.getPlayer().getLocation(), Utils.getChest());
		}
	}

	@EventHandler
	public void onExplode(EntityExplodeEvent e) {
		for (Block b : e.blockList()) {
			if (chests.getConfig().contains(loc2str(b.getLocation()))) {
				if (e.isCancelled()) {
					return;
				}
				List<String> list = chests.getConfig().getStringList("chests");
				list.remove(loc2str(b.getLocation()));
				chests.getConfig().set("chests", list);
				chests.getConfig().set(loc2str(b.getLocation()), null);
				chests.save();
				b.setType(Material.AIR);
				b.getLocation().getWorld().dropItemNaturally(b.getLocation(), Utils.getChest());
			}
		}
	}

	/**
	 * Price per single item by material, filled from SellableItems in onEnable; a material missing
	 * here is never sold.
	 */
	public HashMap<Material, Double> sellPrice = new HashMap<Material, Double>();

	/**
	 * Keyed by Player object and shared with the command class; true means sale messages are
	 * shown.
	 */
	static HashMap<Player, Boolean> toggled = new HashMap<Player, Boolean>();

	@SuppressWarnings("deprecation")
	public void sellContents(Inventory inv, Player p) {
		InventoryHolder ih = inv.getHolder();
		if (ih instanceof Chest) {
			ArrayList<Material> soldTypes = new ArrayList<>();
			for (int i = 0; i < inv.getSize(); i++) {
				ItemStack is = inv.getContents()[i];
				if (is == null || is.getType() == Material.AIR) {
					continue;
				}
				if (sellPrice.containsKey(is.getType()) == false) {
					continue;
				}
				if (soldTypes.contains(is.getType()) == false) {
					soldTypes.add(is.getType());
				}
				// Pays stack size times unit price, so 64 items at 0.5 deposit 32.0.
				econ.depositPlayer(p.getName(), is.getAmount() * sellPrice.get(is.getType()));
				if (toggled.containsKey(p)) {
					if (toggled.get(p) == true) {
						// The message goes out once per sold stack, not once per run.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("sellMessage")));
					}
				}
				inv.setItem(i, new ItemStack(Material.AIR));
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void sellOfflineContents(Inventory inv, OfflinePlayer p) {
		InventoryHolder ih = inv.getHolder();
		if (ih instanceof Chest) {
			ArrayList<Material> soldTypes = new ArrayList<>();
			for (int i = 0; i < inv.getSize(); i++) {
				ItemStack is = inv.getContents()[i];
				if (is == null || is.getType() == Material.AIR) {
					continue;
				}
				if (sellPrice.containsKey(is.getType()) == false) {
					continue;
				}
				if (soldTypes.contains(is.getType()) == false) {
					soldTypes.add(is.getType());
				}
				econ.depositPlayer(p.getName(), is.getAmount() * sellPrice.get(is.getType()));
				inv.setItem(i, new ItemStack(Material.AIR));
			}
		}
	}
	
	public Location str2loc(String str) {
		// Reverses loc2str, so "world:10:64:-3" becomes x 10, y 64 and z -3 in the world named
		// world.
		String[] parts = str.split("\\:");
		Location loc = new Location(getServer().getWorld(parts[0]), 0, 0, 0);
		loc.setX(Double.parseDouble(parts[1]));
		loc.setY(Double.parseDouble(parts[2]));
		loc.setZ(Double.parseDouble(parts[3]));
		return loc;
	}

	public String loc2str(Location loc) {
		// Uses block coordinates, so every position inside one block gives the same key.
		return loc.getWorld().getName() + ":" + loc.getBlockX() + ":" + loc.getBlockY() + ":" + loc.getBlockZ();
	}

}
