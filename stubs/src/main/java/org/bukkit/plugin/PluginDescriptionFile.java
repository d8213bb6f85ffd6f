// Stand-in for Bukkit: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.util.Map;

public record PluginDescriptionFile(String getName, String getVersion, Map<?, ?> getCommands) {
}
