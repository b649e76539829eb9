// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();

	public FileConfiguration options() { return this; }
	/**
	 * The flag is ignored; no defaults are kept.
	 */
	public FileConfiguration copyDefaults(boolean copy) { return this; }
	public boolean contains(String path) { return get(path) != null; }
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
	public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
	public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			// Keys are read as strings: SellableItems.1 finds the number key 1.
			value = value instanceof Map<?, ?> map ? map.entrySet().stream().filter(e -> key.equals("" + e.getKey())).map(Map.Entry::getValue).findFirst().orElse(null) : null;
		}
		return value;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			// Adds every element as text; Bukkit skips elements that are not strings or primitive
			// wrappers.
			values.forEach(v -> list.add("" + v));
		}
		return list;
	}

	/** A null value removes the path. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	/**
	 * Bukkit creates missing parent folders; this does not.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		}
	}
}
