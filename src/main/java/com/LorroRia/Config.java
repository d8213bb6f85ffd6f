/*
 * Holds one YAML file's settings: the constructor copies the bundled resource only if the file is
 * absent, then loads it; reloadConfig replaces the object, so one kept from an earlier getConfig
 * misses later reloads.
 */
package com.LorroRia;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A file in the data folder, first copied from the jar.
 */
public class Config {

	private File file;
	private YamlConfiguration config;

	public Config(JavaPlugin plugin, String fileName) {
		file = new File(plugin.getDataFolder(), fileName);
		if (!file.exists()) {
			plugin.saveResource(fileName, false);
		}
		reloadConfig();
	}

	public YamlConfiguration getConfig() {
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void saveConfig() {
		try {
			// A failed write is only printed, not reported to the caller.
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
