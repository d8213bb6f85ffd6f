// Stand-in for Bukkit.
package org.bukkit.command;

public interface CommandSender {

	default void sendMessage(String message) {
		System.out.println(message);
	}

	boolean isOp();

	default boolean hasPermission(String name) {
		// Name ignored, unlike Bukkit.
		return isOp();
	}
}
