// Stand-in for the Bukkit API (no registry here serves it): a YAML configuration read and written
// through SnakeYAML, with dotted paths and a fallback to defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> data;
	private final FileConfiguration defaults;
	private boolean copyDefaults;

	private FileConfiguration(Map<String, Object> data, FileConfiguration defaults) {
		this.data = data;
		this.defaults = defaults;
	}

	/** Reads YAML into a configuration whose missing values come from defaults (may be null). */
	public static FileConfiguration load(InputStream in, FileConfiguration defaults) throws IOException {
		try (InputStream yaml = in) {
			return new FileConfiguration(tree(new Yaml().load(yaml)), defaults);
		}
	}

	/** The YAML's maps, with their keys (numeric ones too) as strings. */
	private static Map<String, Object> tree(Object yaml) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (yaml instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) yaml).entrySet()) {
				map.put(String.valueOf(entry.getKey()), entry.getValue() instanceof Map ? tree(entry.getValue()) : entry.getValue());
			}
		}
		return map;
	}

	/** Writes the values, and the defaults they lack when copyDefaults is on. */
	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) {
			for (Map.Entry<String, Object> entry : tree(defaults.data).entrySet()) {
				if (!data.containsKey(entry.getKey())) {
					data.put(entry.getKey(), entry.getValue());
				}
			}
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(data, out);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	private Object get(String path) {
		Object value = data;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public int getInt(String path) {
		return (int) getLong(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = data;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		map.put(keys[keys.length - 1], value);
	}

	public void createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
	}

	/** The map at path as a configuration of its own, or null when there is none. */
	@SuppressWarnings("unchecked")
	public FileConfiguration getConfigurationSection(String path) {
		Object value = get(path);
		// The section drops the defaults; in Bukkit its missing values still fall back to them.
		return value instanceof Map ? new FileConfiguration((Map<String, Object>) value, null) : null;
	}

	/**
	 * deep is ignored and only top-level keys come back; Bukkit, given true, also lists nested
	 * paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(data.keySet());
	}
}
