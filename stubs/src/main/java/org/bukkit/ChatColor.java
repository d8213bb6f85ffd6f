// Stand-in for Bukkit: chat colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Converts p and q too, unlike Bukkit.
		return Pattern.compile(Pattern.quote(altColorChar + "") + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
				.matcher(textToTranslate).replaceAll(code -> "\u00A7" + code.group(1).toLowerCase());
	}
}
