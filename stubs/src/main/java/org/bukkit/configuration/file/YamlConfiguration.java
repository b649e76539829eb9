// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

public class YamlConfiguration extends FileConfiguration {
	/** An unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML throws here, where Bukkit would log it.
		try (Reader in = new FileReader(file)) {
			if (new org.yaml.snakeyaml.Yaml().load(in) instanceof Map<?, ?> map) {
				config.root = (Map<String, Object>) map;
			}
		} catch (IOException e) {
		}
		return config;
	}
}
