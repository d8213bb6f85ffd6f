// Stand-in for Bukkit: a player in a world, who is not op.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public record Player(String getName, World getWorld) implements CommandSender {

	public void sendMessage(String message) {
		System.out.println("[" + getName + "] " + message);
	}

	public boolean isOp() {
		return false;
	}
}
