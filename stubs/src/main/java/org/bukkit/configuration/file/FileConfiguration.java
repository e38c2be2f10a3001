// Stand-in for the Bukkit API (see README.md): flat YAML settings over defaults, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(InputStream defaultsIn, File file) throws IOException {
		if (defaultsIn != null) {
			load(defaults, defaultsIn);
		}
		if (file.exists()) {
			load(values, new FileInputStream(file));
		}
	}

	private static void load(Map<String, Object> into, InputStream in) throws IOException {
		try (in) {
			Map<String, Object> loaded = new Yaml().load(in);
			if (loaded != null) {
				into.putAll(loaded);
			}
		}
	}

	private Object get(String path) {
		// Keys are matched whole, so "a.b" is one literal key; Bukkit reads the dots as nested
		// sections.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		/** When true, save writes the defaults beside the values set. */
		public void copyDefaults(boolean value) {
			copyDefaults = value;
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>();
		if (copyDefaults) {
			out.putAll(defaults);
		}
		out.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(out, writer);
		}
	}
}
