// Bukkit server stand-in, its plugin and services managers too: loads a plug-in's jar (or classes
// folder) and runs the README's console lines. With Vault, "Vault" and an Economy are registered.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new File(args[0]), !Arrays.asList(args).contains("--no-vault"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine() && server.line(in.nextLine())) {
		}
	}

	private final File base, jar;
	public final Economy economy;
	public File dataFolder;
	public long tick;
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public final Map<String, Command> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	final Map<String, Player> players = new HashMap<>();
	final List<Player> online = new ArrayList<>();
	private final World world = new World("world");
	private JavaPlugin plugin;

	public Server(File base, File jar, boolean vault) throws Exception {
		this.base = base;
		this.jar = jar;
		economy = vault ? new Economy() : null;
		Bukkit.server = this;
		enable();
	}

	@SuppressWarnings("unchecked")
	private void enable() throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml = new org.yaml.snakeyaml.Yaml().load(loader.getResourceAsStream("plugin.yml"));
		dataFolder = new File(base, "plugins/" + yml.get("name"));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) -> commands.put(name, new Command(name, c.get("usage"))));
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/**
	 * Both getters return this server itself; Bukkit has separate PluginManager and
	 * ServicesManager objects.
	 */
	public Server getPluginManager() { return this; }
	public Server getServicesManager() { return this; }
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	/**
	 * Gives the Economy object as the Vault plug-in, or null without Vault; Bukkit returns a
	 * Plugin.
	 */
	public Object getPlugin(String name) { return name.equals("Vault") ? economy : null; }
	/**
	 * The plug-in argument is ignored; Bukkit records which plug-in owns each listener.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service == Economy.class && economy != null ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
	}

	/**
	 * Clears every task and listener whatever plug-in is passed and calls no onDisable; Bukkit
	 * calls onDisable and cancels only that plug-in's tasks and listeners.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		this.plugin = null;
		tasks.clear();
		listeners.clear();
	}

	private void call(Object event) throws Exception {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method m : listener.getClass().getMethods()) {
				// Listeners run in registration order with no EventPriority or ignoreCancelled
				// handling, both of which Bukkit honours.
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					m.invoke(listener, event);
				}
			}
		}
	}

	private void dispatch(CommandSender sender, String[] w, int at) {
		Command c = commands.get(w[at].toLowerCase());
		if (c == null || plugin == null) {
			sender.sendMessage("Unknown or disabled command: /" + w[at]);
		} else if (!c.executor.onCommand(sender, c, w[at], Arrays.copyOfRange(w, at + 1, w.length))) {
			sender.sendMessage(c.usage);
		}
	}

	private Block block(String[] w, int at) {
		return getWorld(w[at]).getBlockAt(Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]), Integer.parseInt(w[at + 3]));
	}

	private ItemStack stack(String[] w, int at) { return new ItemStack(Material.valueOf(w[at]), Integer.parseInt(w[at + 1])); }

	/** Runs one console line; false once it is "stop". */
	public boolean line(String line) {
		String[] w = line.trim().split(" +");
		Player p = w.length > 1 ? players.get(w[1]) : null;
		try {
			switch (w[0]) {
			case "stop" -> {
				return false;
			}
			case "join" -> {
				p = players.computeIfAbsent(w[1], name -> new Player(name, world));
				online.remove(p);
				online.add(p);
				call(new PlayerJoinEvent(p));
			}
			case "quit" -> online.remove(p);
			case "perm" -> p.permissions.add(w[2]);
			case "give" -> p.getInventory().addItem(stack(w, 2));
			case "as" -> dispatch(p, w, 2);
			case "place" -> {
				ItemStack hand = p.getItemInHand();
				block(w, 2).setType(hand.getType());
				call(new BlockPlaceEvent(block(w, 2), p));
				hand.setAmount(hand.getAmount() - 1);
				if (hand.getAmount() == 0) {
					p.getInventory().setItem(0, null);
				}
			}
			case "put" -> ((Chest) block(w, 1).getState()).getInventory().addItem(stack(w, 5));
			case "chest" -> System.out.println(Arrays.stream(((Chest) block(w, 1).getState()).getInventory().getContents())
					.filter(i -> i != null && i.getType() != Material.AIR).toList());
			case "break" -> {
				call(new BlockBreakEvent(block(w, 2), p));
				block(w, 2).setType(Material.AIR);
			}
			case "explode" -> {
				Location at = block(w, 1).getLocation();
				List<Block> blocks = new ArrayList<>();
				for (int i = 0; i < 27; i++) {
					Block b = world.getBlockAt(at.getBlockX() + i % 3 - 1, at.getBlockY() + i / 3 % 3 - 1, at.getBlockZ() + i / 9 - 1);
					if (b.getType() != Material.AIR) {
						blocks.add(b);
					}
				}
				call(new EntityExplodeEvent(blocks));
				blocks.forEach(b -> b.setType(Material.AIR));
			}
			case "tick" -> {
				for (int i = Integer.parseInt(w[1]); i > 0; i--) {
					tick++;
					for (BukkitRunnable task : new ArrayList<>(tasks)) {
						if (!task.cancelled && task.next <= tick) {
							task.next += task.period;
							try {
								task.run();
							} catch (RuntimeException e) {
								System.out.println("Task failed: " + e);
							}
						}
					}
					tasks.removeIf(task -> task.cancelled);
				}
			}
			case "balance" -> System.out.println(w[1] + " has " + economy.balances.getOrDefault(w[1], 0.0));
			case "reload" -> {
				disablePlugin(plugin);
				enable();
			}
			default -> dispatch(new CommandSender("console", null), w, 0);
			}
		} catch (Exception e) {
			System.out.println("Could not run '" + line + "': " + (e.getCause() == null ? e : e.getCause()));
		}
		return true;
	}
}
