/*
 * Grants a one-time PvP protection period to each player the first time they join any world on a
 * configured enable list, and lets admins edit that list and a disable list by command. onEnable
 * makes sure the timer plugin it depends on is enabled, loads config.yml, caches both world lists
 * in fields and registers the join listener. On each join the disable list is checked before the
 * enable list. A per-player marker file in the world's players folder decides whether a join
 * counts as first. The addworld and removeworld commands change the cached lists and write them
 * back to the config.
 */
package com.LorroRia;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PvPTimerFix extends JavaPlugin implements Listener {

	/**
	 * Backing store for both world lists; they are read from it in onEnable and reloadTConfig and
	 * written back to it after every add or remove.
	 */
	private Config conf;
	public Logger logger = Logger.getLogger("Minecraft");
	public static PvPTimerFix plugin;
	private List<String> enabledWorlds;
	private List<String> disableInWorlds;
	private File loc;

	@Override
	public void onEnable() {
		// If the dependency is present but not yet enabled, enable it now; if that throws, this
		// plugin disables itself and returns before loading config or registering the listener.
		if (!getServer().getPluginManager().isPluginEnabled("PvPTimer")){
			try{
				Plugin p = getServer().getPluginManager().getPlugin("PvPTimer");
				getServer().getPluginManager().enablePlugin(p);
			}catch(Exception ex) {
				logger.warning(ColorChat("&4Error - &cUnable to load PvPTimer! Disabling PvPTimerFix..."));
				getServer().getPluginManager().disablePlugin(this);				
				return;
			}
		}
		conf = new Config(this, "config.yml");
		getServer().getPluginManager().registerEvents(this, this);
		logger.info("[" + getDescription().getName() + "] Enabled! Running on version: " + getDescription().getVersion());
		logger.info("[" + getDescription().getName() + "] This Fix was crated by: Sample_Author");
		// The lists are cached so joins don't query the config each time, which means every config
		// change must refresh these fields, as reloadTConfig does.
		enabledWorlds = conf.getConfig().getStringList("PvPTimerFix.EnableInWorlds");
		disableInWorlds = conf.getConfig().getStringList("PvPTimerFix.DisableInWorlds");
	}

	public void onDisable() {
		logger.info("[" + getDescription().getName() + "] Disabled!");
	}

	// A marker file in the world's players folder records that the player has already joined there.
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerFirstJoin(PlayerJoinEvent event) {
		// A disabled-world match writes the marker and returns at once, so a world on both lists
		// never grants; the marker also keeps the player from counting as new if the world is
		// later enabled.
		for(String dw : disableInWorlds){
			if(dw.equalsIgnoreCase(event.getPlayer().getWorld().getName())){
				// The path is relative to the working directory and uses the configured spelling:
				// world "survival" and player "Alex" give survival/players/Alex.dat.
				loc = new File(dw + File.separator + "players" + File.separator, event.getPlayer().getName() + ".dat");
				try {
					loc.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return;
			}
		}
		for(String w : enabledWorlds){
			if(w.equalsIgnoreCase(event.getPlayer().getWorld().getName())){
				loc = new File(w + File.separator + "players" + File.separator, event.getPlayer().getName() + ".dat");
				// The grant runs only when the marker is missing, and the marker is created right
				// after, so each player is granted once per world.
				if(!loc.exists()){
					// For example, with ProtectionOnFirstJoinTimeInSec set to 300, the console
					// runs "pvptimer grant Alex 300".
					getServer().dispatchCommand(getServer().getConsoleSender(), "pvptimer grant " + event.getPlayer().getName() + " " + conf.getConfig().getInt("PvPTimerFix.ProtectionOnFirstJoinTimeInSec"));
					try {
						loc.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}	
			}
		}
	}

	protected void reloadTConfig(CommandSender sender) {
		// The config is reloaded from disk first and only then re-read into the cached lists;
		// saving afterwards writes the loaded values back out.
		conf.reloadConfig();
		enabledWorlds = conf.getConfig().getStringList("PvPTimerFix.EnableInWorlds");
		disableInWorlds = conf.getConfig().getStringList("PvPTimerFix.DisableInWorlds");
		conf.saveConfig();
		sender.sendMessage(ColorChat("&aConfig.yml has been reloaded from disk!"));
	}

	protected void runHelp(CommandSender sender) {
		sender.sendMessage(ColorChat("&8==&c" + getDescription().getName() +  "&8==&a Ver: " + getDescription().getVersion()));
		sender.sendMessage(ColorChat("&7/pvptf help | ? &4| &aWill display help mesages!"));
		sender.sendMessage(ColorChat("&7/pvptf reload &4| &aRelaod the config.yml"));
		sender.sendMessage(ColorChat("&7/pvptf addworld enable/disable <world> &4| &aAdd a world to enabled or disabled!"));
		sender.sendMessage(ColorChat("&7/pvptf removeworld enable/disable <world> &4| &aRemove a world to enabled or disabled!"));
	}

	/**
	 * Only ops or holders of PvPTimerFix.Admin get through. An unknown subcommand, or a second
	 * word other than enable or disable, does nothing and still returns true. A denied sender gets
	 * false, so the platform also shows the command's usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender == null) { return false; }
		if (commandLabel.equalsIgnoreCase("pvptf")) {
			if (sender.isOp() || sender.hasPermission("PvPTimerFix.Admin")) {
				if (args.length == 0) {
					runHelp(sender);
				}else if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")) {
					runHelp(sender);
				}else if (args[0].equalsIgnoreCase("reload")) {
					reloadTConfig(sender);
				}else if (args[0].equalsIgnoreCase("addworld")) {
					if(args.length == 3){
						if (args[1].equalsIgnoreCase("enable")) {
							addEnabledWorld(args[2], sender);
						}else if (args[1].equalsIgnoreCase("disable")) {
							addDisabledWorld(args[2], sender);
						}
					}else{
						sender.sendMessage(ColorChat("&4Error cmd usage: &c/pvptf addworld enable/disable <world>"));
					}
				}else if (args[0].equalsIgnoreCase("removeworld")) {
					if(args.length == 3){
						if (args[1].equalsIgnoreCase("enable")) {
							removeEnabledWorld(args[2], sender);
						}else if (args[1].equalsIgnoreCase("disable")) {
							removeDisabledWorld(args[2], sender);
						}
					}else{
						sender.sendMessage(ColorChat("&4Error cmd usage:&c /pvptf removeworld enable/disable <world>"));
					}
				}  
				return true;
			} else {
				sender.sendMessage(ColorChat("&4Error - &cYou do not have permission to run this command!"));
				return false;
			}
		}
		return false;
	}

	private void addDisabledWorld(String worldName, CommandSender sender) {
		// contains and remove match case-sensitively, unlike the join check, so "World" and
		// "world" are separate entries here.
		if(!disableInWorlds.contains(worldName)){
			disableInWorlds.add(worldName);
			// The whole list is stored under its key and saved at once, so the change persists
			// without a reload.
			conf.getConfig().set("PvPTimerFix.DisableInWorlds", disableInWorlds);
			conf.saveConfig();
			sender.sendMessage(ColorChat("&aThe world: &2" + worldName + "&a has been added to Disabled List!"));
		}else{
			sender.sendMessage(ColorChat("&4Error -&c World: &4" + worldName + "&c is already in the Config"));
		}
	}
	private void addEnabledWorld(String worldName, CommandSender sender) {
		if(!enabledWorlds.contains(worldName)){
			enabledWorlds.add(worldName);
			conf.getConfig().set("PvPTimerFix.EnableInWorlds", enabledWorlds);
			conf.saveConfig();
			sender.sendMessage(ColorChat("&aThe world: &2" + worldName + " &ahas been added to Enabled List!"));
		}else{
			sender.sendMessage(ColorChat("&4Error -&c World: &4" + worldName + "&c is already in the Config"));
		}
	}
	/**
	 * Removal also needs the exact case, so "World" will not remove an entry stored as "world".
	 */
	private void removeDisabledWorld(String worldName, CommandSender sender) {
		if(disableInWorlds.contains(worldName)){
			disableInWorlds.remove(worldName);
			conf.getConfig().set("PvPTimerFix.DisableInWorlds", disableInWorlds);
			conf.saveConfig();
			sender.sendMessage(ColorChat("&cThe world: &4" + worldName + " &chas been removed from Disabled List!"));
		}else{
			sender.sendMessage(ColorChat("&4Error -&c Can not find world: &4" + worldName + "&c in the Config"));
		}

	}
	private void removeEnabledWorld(String worldName, CommandSender sender) {
		if(enabledWorlds.contains(worldName)){
			enabledWorlds.remove(worldName);
			conf.getConfig().set("PvPTimerFix.EnableInWorlds", enabledWorlds);
			conf.saveConfig();
			sender.sendMessage(ColorChat("&cThe world: &4" + worldName + " &chas been removed from Enabled List!"));
		}else{
			sender.sendMessage(ColorChat("&4Error -&c Can not find world: &4" + worldName + "&c in the Config"));
		}
	}

//	Utilities
	public String ColorChat(String string) {
		// Turns & codes into chat colour codes, so "&aOK" displays as a green "OK".
		return ChatColor.translateAlternateColorCodes('&', string);
	}

}
