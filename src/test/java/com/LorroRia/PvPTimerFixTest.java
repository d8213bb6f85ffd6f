/*
 * Drives the stub server in-process: run feeds console lines through System.in and captures
 * System.out, and each test checks that text and the files left under plugins, world and arena;
 * newConfig lets a test replace config.yml before any line is read.
 */
package com.LorroRia;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Comparator;

import org.bukkit.Server;
import org.junit.*;

// Runs the stand-in server in target/server.
public class PvPTimerFixTest {

	private static final String FIX = "../classes";
	private static final String TIMER = "../../stubs/target/classes";
	/**
	 * JavaPlugin.load sets each data folder to plugins/<name>, so this is PvPTimerFix's
	 * config.yml.
	 */
	private static final Path CONFIG = Path.of("plugins/PvPTimerFix/config.yml");
	private String newConfig;

	@Before
	public void emptyServerFolder() throws IOException {
		for (String folder : new String[] { "plugins", "world", "arena" }) {
			if (new File(folder).exists()) {
				// Reverse order deletes children before their folders, since File.delete leaves a
				// non-empty folder in place.
				Files.walk(Path.of(folder)).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}

	private String run(String lines, String... plugins) throws Exception {
		// Returning -1 at once makes SequenceInputStream move on to the test lines.
		System.setIn(new SequenceInputStream(new InputStream() {
			// Read once the plug-ins are enabled.
			public int read() throws IOException {
				if (newConfig != null) {
					Files.writeString(CONFIG, newConfig);
				}
				return -1;
			}
		}, new ByteArrayInputStream(lines.getBytes())));
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			// Without a stop line the server runs until input ends, then disables the plug-ins.
			Server.main(plugins.length > 0 ? plugins : new String[] { TIMER, FIX });
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}

	@Test
	public void enable() throws Exception {
		assertTrue(run("join Alex world", FIX, TIMER).contains("Alex is protected from PvP for 300 seconds"));
		assertEquals(Files.readString(Path.of(FIX, "config.yml")), Files.readString(CONFIG));
		// Without PvPTimer, pvptf must get the server's Unknown command and a join must leave no
		// marker.
		assertEquals("Unknown command\n", run("pvptf\njoin Bob world", FIX));
		assertFalse(new File("world/players/Bob.dat").exists());
	}

	@Test
	public void firstJoinGrantsOnce() throws Exception {
		// The repeat join in world finds the first join's marker; arena is not in the default
		// EnableInWorlds list, so it gets none.
		assertEquals("Alex is protected from PvP for 300 seconds\n", run("join Alex world\njoin Alex world\njoin Alex arena"));
		assertTrue(new File("world/players/Alex.dat").exists());
		assertFalse(new File("arena/players/Alex.dat").exists());
	}

	@Test
	public void disabledWorldOnlyWritesMarker() throws Exception {
		// Alex's first arena join, while arena is disabled, still writes the marker, so the join
		// after re-enabling arena grants nothing.
		assertFalse(run("pvptf addworld disable arena\njoin Alex arena\npvptf addworld enable arena\njoin Alex arena\n"
				+ "pvptf addworld disable world\njoin Bob world").contains("protected"));
		assertTrue(new File("arena/players/Alex.dat").exists());
		assertTrue(new File("world/players/Bob.dat").exists());
	}

	@Test
	public void help() throws Exception {
		// Three occurrences split into four pieces, given text after the last.
		assertEquals(4, run("pvptf\npvptf help\npvptf ?").split("Will display help").length);
	}

	@Test
	public void reload() throws Exception {
		newConfig = "PvPTimerFix: {EnableInWorlds: [arena], ProtectionOnFirstJoinTimeInSec: 60}";
		// After reload only arena is enabled, so Bob's join in world must print nothing after
		// Alex's grant.
		assertTrue(run("pvptf reload\njoin Alex arena\njoin Bob world").endsWith("reloaded from disk!\nAlex is protected from PvP for 60 seconds\n"));
	}

	@Test
	public void addWorld() throws Exception {
		String out = run("pvptf addworld enable arena\npvptf addworld enable arena\npvptf addworld enable\n"
				+ "pvptf addworld disable world\njoin Alex arena");
		assertTrue(out.contains("is already in the Config") && out.contains("Error cmd usage") && out.contains("Alex is protected"));
		assertTrue(Files.readString(CONFIG).contains("EnableInWorlds:\n  - world\n  - arena\n  DisableInWorlds:\n  - world\n"));
	}

	@Test
	public void removeWorld() throws Exception {
		String out = run("pvptf addworld disable arena\npvptf removeworld disable arena\npvptf removeworld enable world\n"
				+ "pvptf removeworld enable world\njoin Alex world");
		assertTrue(out.contains("removed from Disabled List!") && out.contains("removed from Enabled List!"));
		// endsWith also shows that joining world, now in neither list, printed nothing.
		assertTrue(out.endsWith("Can not find world: \u00A74world\u00A7c in the Config\n"));
		assertTrue(Files.readString(CONFIG).contains("EnableInWorlds: []\n  DisableInWorlds: []\n"));
	}

	@Test
	public void notOpIsRefused() throws Exception {
		// A Player's isOp, and so hasPermission, is false; its replies carry the [Bob] prefix.
		assertTrue(run("sudo Bob pvptf addworld enable arena").startsWith("[Bob] \u00A74Error - \u00A7cYou do not have permission"));
		assertFalse(Files.readString(CONFIG).contains("arena"));
	}
}
