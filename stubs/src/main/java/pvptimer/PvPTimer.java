// Stand-in for the PvPTimer plug-in: its grant command.
package pvptimer;

import org.bukkit.command.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PvPTimer extends JavaPlugin {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length != 3 || !args[0].equals("grant")) {
			return false;
		}
		sender.sendMessage(args[1] + " is protected from PvP for " + args[2] + " seconds");
		return true;
	}
}
