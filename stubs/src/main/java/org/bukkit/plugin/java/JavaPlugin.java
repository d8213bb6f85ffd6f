// Stand-in for Bukkit: what a plug-in's main class extends.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.plugin.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private boolean enabled;

	public static JavaPlugin load(Server server, String path) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(path).toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.server = server;
		plugin.description = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")), (Map<?, ?>) yml.get("commands"));
		plugin.dataFolder = new File("plugins", plugin.description.getName());
		return plugin;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		if (replace || !file.exists()) {
			dataFolder.mkdirs();
			// A resource missing from the jar throws NullPointerException at readAllBytes, where
			// Bukkit throws IllegalArgumentException; subfolders named in resourcePath are not
			// created, unlike Bukkit.
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
				Files.write(file.toPath(), in.readAllBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
