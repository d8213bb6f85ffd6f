// Stand-in for Bukkit: server, plug-in manager and console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender {

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String path : args) {
			server.plugins.add(JavaPlugin.load(server, path));
		}
		server.plugins.forEach(server::enablePlugin);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ", 3);
			if (words[0].equals("join")) {
				new File(words[2], "players").mkdirs();
				for (Listener listener : server.listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
							method.invoke(listener, new PlayerJoinEvent(new Player(words[1], new World(words[2]))));
						}
					}
				}
			} else if (words[0].equals("sudo")) {
				server.dispatchCommand(new Player(words[1], null), words[2]);
			} else {
				server.dispatchCommand(server, line);
			}
		}
		Collections.reverse(server.plugins);
		server.plugins.forEach(server::disablePlugin);
	}

	public Server getPluginManager() {
		return this;
	}

	public Plugin getPlugin(String name) {
		return plugins.stream().filter(plugin -> plugin.getDescription().getName().equals(name)).findFirst().orElse(null);
	}

	public boolean isPluginEnabled(String name) {
		return getPlugin(name) != null && getPlugin(name).isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	/**
	 * The plug-in argument is ignored, so listeners outlive a disabled plug-in; Bukkit drops a
	 * plug-in's listeners when it is disabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public Server getConsoleSender() {
		return this;
	}

	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (JavaPlugin plugin : plugins) {
			if (plugin.isEnabled() && plugin.getDescription().getCommands().containsKey(words[0])) {
				// onCommand's result is ignored here; Bukkit sends the command's usage text when
				// it returns false.
				plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	public boolean isOp() {
		return true;
	}
}
