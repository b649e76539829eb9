/*
 * Wraps one YAML file in the plugin's data folder: the constructor creates the folder and file
 * when missing and loads them. setDefault writes a key only when it is absent and saves at once,
 * while reload replaces the loaded tree from disk and drops unsaved edits.
 */
package me.newObject.voidChest;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {
	private FileConfiguration Config;
	private File File;
	private String Name;

	public Config(JavaPlugin Plugin, String Path, String Name) {
		// Path is joined to the folder path as plain text, so a non-empty value needs a leading
		// separator.
		File = new File(Plugin.getDataFolder() + Path);
		File.mkdirs();
		File = new File(Plugin.getDataFolder() + Path, Name + ".yml");
		try {
			File.createNewFile();
		} catch (IOException e) {
		}

		this.Name = Name;
		Config = YamlConfiguration.loadConfiguration(File);
	}

	public String getName() {
		return Name;
	}

	public FileConfiguration getConfig() {
		return Config;
	}

	public void setDefault(String Path, Object Set) {
		if (!getConfig().contains(Path)) {
			Config.set(Path, Set);
			save();
		}
	}

	public void save() {
		try {
			Config.save(File);
		} catch (IOException e) {
		}
	}

	public void reload() {
		Config = YamlConfiguration.loadConfiguration(File);
	}
}
