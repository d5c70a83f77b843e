package de.galverio.jb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Runs the plug-in from target/classes in the stand-in server, in the tests' working folder target/run, and
 * drives it with the server's console actions.
 */
abstract class ServerTest {

	/** START at 10 64 5 looking along +X, LOBBY at 0 70 0, GROUND at Y 50. */
	static final String ARENA = "START: {WORLD: world, X: 10, Y: 64, Z: 5, YAW: -90.0, PITCH: 0.0}\n"
			+ "LOBBY: {WORLD: world, X: 0, Y: 70, Z: 0, YAW: 0.0, PITCH: 0.0}\n"
			+ "GROUND: {WORLD: world, X: 0, Y: 50, Z: 0, YAW: 0.0, PITCH: 0.0}\n";

	static final File CONFIG = new File("plugins/JumpBattle/config.yml");

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	void start(String config) throws IOException {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), config.getBytes(StandardCharsets.UTF_8));
		server = new Server(new PrintStream(out, true, "UTF-8"), Collections.singletonList(new File("../classes")));
	}

	/** Alice (op) and Bob start a round from the settings menu and are on START. */
	void startRound(String config) throws IOException {
		start(config);
		play("join Alice op", "join Bob", "use Alice 4", "click Alice 3", "wait 6");
	}

	/** Carries out the actions and returns what the server printed since the last call. */
	String play(String... actions) {
		for (String action : actions) {
			server.act(action);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}

	static Player online(String name) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		throw new AssertionError(name + " is not online");
	}

	static void assertHas(String printed, String... parts) {
		for (String part : parts) {
			assertTrue(printed.contains(part), "missing \"" + part + "\" in:\n" + printed);
		}
	}

	static void assertLacks(String printed, String... parts) {
		for (String part : parts) {
			assertFalse(printed.contains(part), "unexpected \"" + part + "\" in:\n" + printed);
		}
	}
}
