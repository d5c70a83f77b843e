/*
 * Drives the JumpBattle plug-in through ServerTest's console actions and checks both the printed
 * output and the config.yml it leaves behind. Each start or startRound call rewrites config.yml
 * and boots a new server, so one test can switch configs midway. play returns only what was
 * printed since its previous call, so an assertion sees just the output of its own actions.
 */
package de.galverio.jb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class JumpBattleTest extends ServerTest {

	@Test
	void enableWritesOnlyMissingDefaultsAndPrintsVersion() throws Exception {
		// An empty config.yml makes the plug-in write every default, and the result is checked as
		// the exact file text.
		start("");
		assertHas(play(), "[console] Version: 1.0", "Das Plugin wurde erfolgreich gestartet!");
		assertEquals("MAXPLAYERS: 2\nPVP: false\nMySQL:\n  Enable: 'false'\n  Host: localhost\n  Database: database\n"
				+ "  User: user\n  Password: pw\n", new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8));

		// On a second start, given values win: MAXPLAYERS stays 5, Host stays db and the missing
		// PVP is added, while MySQL.Enable stays absent inside the existing MySQL section.
		start("MAXPLAYERS: 5\nMySQL: {Host: db}\n");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals(5, cfg.getInt("MAXPLAYERS"));
		assertEquals("false", cfg.getString("PVP"));
		assertEquals("db", cfg.getString("MySQL.Host"));
		assertEquals(null, cfg.get("MySQL.Enable"));
	}

	@Test
	void setupMenuShowsWhatIsSetAndIsForAdminsOnly() throws Exception {
		// Only START is set, so the expected menu shows INK_SACK:10 in slots 0 and 8 and
		// INK_SACK:8 in the LOBBY and GROUND slots.
		start("START: {WORLD: world, X: 1, Y: 2, Z: 3}\n");
		assertHas(play("join Alice op", "cmd Alice setup"), "* Alice opens §4Setup\n  0 INK_SACK:10 §cSet Start\n"
				+ "  2 INK_SACK:8 §cSet Lobby\n  4 INK_SACK:8 §cSet Ground\n  6 INK_SACK:8 §cTp Lobby\n  8 INK_SACK:10 §cTP Start\n");
		assertHas(play("join Bob", "cmd Bob setup"), "[Bob] §6JumpBattle §7>>> §3Du hast keine Berechtigung diese Aktion auszuführen.");
		assertHas(play("cmd console setup"), "[console] Du must ein Spieler sein.");
		assertLacks(play("cmd Bob setup", "cmd console setup"), "opens");
	}

	@Test
	void setupClicksStoreAndTeleportToPositions() throws Exception {
		start("");
		assertHas(play("join Alice op", "cmd Alice setup", "click Alice 8"), "Diese Position existiert nicht! Kontaktiere einen Admin.");
		// Alice stores START at 10.7 64.2 -5.5 with yaw 45.5 and pitch -10, then LOBBY at 0 70 0,
		// then walks to 3 50.9 3 for GROUND.
		play("move Alice 10.7 64.2 -5.5 45.5 -10", "cmd Alice setup", "click Alice 0", "move Alice 0 70 0 0 0", "cmd Alice setup",
				"click Alice 2", "move Alice 3 50.9 3");
		assertHas(play("cmd Alice setup", "click Alice 4"), "* Alice opens §4Setup\n  0 INK_SACK:10 §cSet Start\n  2 INK_SACK:10 §cSet Lobby\n  4 INK_SACK:8");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		// Stored coordinates are whole blocks rounded down, so -5.5 becomes -6 and 10.7 becomes
		// 10, while yaw and pitch keep their fractions.
		assertEquals("world 10 64 -6 45.5 -10.0", cfg.getString("START.WORLD") + " " + cfg.getInt("START.X") + " " + cfg.getInt("START.Y")
				+ " " + cfg.getInt("START.Z") + " " + cfg.getDouble("START.YAW") + " " + cfg.getDouble("START.PITCH"));
		assertEquals(50, cfg.getInt("GROUND.Y"));
		assertHas(play("cmd Alice setup", "click Alice 8"), "* teleport Alice to world 10.0 64.0 -6.0 yaw 45.5 pitch -10.0",
				"Du wurdest zum: §eSTART §3teleportiert.");
		assertHas(play("cmd Alice setup", "click Alice 6"), "* teleport Alice to world 0.0 70.0 0.0");
	}

	@Test
	void checkSaysReadyOnlyWithStartAndLobby() throws Exception {
		start("START: {WORLD: world, X: 1, Y: 2, Z: 3}\n");
		play("join Alice");
		// API.cfg is reloaded from API.locations before each check so that check sees what the
		// setup clicks wrote.
		API.cfg = YamlConfiguration.loadConfiguration(API.locations);
		API.check(online("Alice"));
		assertHas(play(), "Hast du den Start und die Lobby gesetzt???");
		play("join Bob op", "cmd Bob setup", "click Bob 2");
		API.cfg = YamlConfiguration.loadConfiguration(API.locations);
		API.check(online("Alice"));
		assertHas(play(), "Das Plugin ist Startbereit. =D");
	}

	@Test
	void joinInLobbyAndLoginRules() throws Exception {
		start(ARENA);
		assertHas(play("join Alice op", "show Alice", "ping"), "* teleport Alice to world 0.0 70.0 0.0",
				"[console] §6JumpBattle §7>>> §3§eAlice§3 ist dem Spiel begetreten.", "  4 INK_SACK:10 §cSpieleinstellungen", "* motd §6Lobby");
		assertLacks(play("join Bob", "show Bob"), "INK_SACK");
		assertHas(play("join Carl"), "* login Carl refused: §6JumpBattle §7>>> §3Es konnte kein Platz für dich gefunden werden.");
	}

	@Test
	void settingsMenuStartsRoundsByPlayerCount() throws Exception {
		start(ARENA);
		assertHas(play("join Alice op", "use Alice 4"), "* Alice opens §cSpieleinstellungen\n  3 INK_SACK:10 §aSpiel starten\n  5 INK_SACK:10 §aAllein Spielen");
		// Slot 3 starts a normal round, which one player cannot do; slot 5 starts a solo round,
		// which two players cannot do.
		assertHas(play("click Alice 3", "wait 10"), "Es sind zu wenig Spieler Online!");
		assertHas(play("join Bob", "use Alice 4", "click Alice 5"), "Es sind zu viele Spieler Online um die Runde allein zu Starten.");
		assertHas(play("quit Bob", "wait 1", "use Alice 4", "click Alice 5", "wait 6"), "Das Spiel startet in §e5§3 Sekunden.",
				"* teleport Alice to world 10.0 64.0 5.0");
	}

	@Test
	void countdownTakesEveryoneToStartWithReturnItem() throws Exception {
		// With MAXPLAYERS 3, the third join alone starts a 60-second countdown, without any menu.
		start(ARENA + "MAXPLAYERS: 3\n");
		// wait 61 runs 1220 ticks, so the countdown reaches its one-second message, while the
		// JETZT message needs the following wait 1.
		String printed = play("join Alice", "join Bob", "join Dora", "wait 61");
		assertHas(printed, "Das Spiel startet in §e60§3 Sekunden.", "Das Spiel startet in einer§3 Sekunde.");
		assertLacks(printed, "JETZT");
		assertHas(play("wait 1", "show Bob", "ping", "join Carl"), "Das Spiel startet in §eJETZT§3 Sekunden.", "* teleport Bob to world 10.0 64.0 5.0",
				"  4 INK_SACK:1 §cZurück zum Start", "* motd §cIngame", "* login Carl refused: §6JumpBattle §7>>> §3Das Spiel hat bereits gestartet.");
	}

	@Test
	void inGameReturnItemGroundAndJumpPad() throws Exception {
		startRound(ARENA);
		assertHas(play("move Alice 30 60 30", "use Alice 4"), "* teleport Alice to world 10.0 64.0 5.0");
		// Y 51 lies above GROUND's Y 50 and keeps Alice in place; Y 50 sends her to START.
		assertLacks(play("move Alice 3 51 3"), "teleport");
		assertHas(play("move Alice 3 50 3"), "* teleport Alice to world 10.0 64.0 5.0");
		play("block 5 63 0 REDSTONE_BLOCK", "block 5 64 0 WOOD_PLATE");
		// Yaw -90 and pitch 0 make the stub getDirection (1, 0, 0), so the expected push (3, 1, 0)
		// points the way Bob faces.
		assertHas(play("move Bob 5.5 64 0.5 -90 0"), "* velocity Bob (3.00, 1.00, 0.00)");
	}

	@Test
	void finishPlateWinsAndRestartsTheServer() throws Exception {
		startRound(ARENA);
		play("block 20 63 0 GOLD_BLOCK", "block 20 64 0 GOLD_PLATE");
		assertHas(play("move Bob 20.5 64 0.5", "show Bob", "show Alice"), "[Alice] §6JumpBattle §7>>> §3§eBob §3Hat das Spiel gewonnen.",
				"* teleport Alice to world 0.0 70.0 0.0", "* teleport Bob to world 0.0 70.0 0.0", "worn LEATHER_CHESTPLATE:0 §aSieges-Jacke (GREEN)");
		assertLacks(play("show Alice"), "worn");
		assertHas(play("wait 1", "join Carl op", "ping"), "Der Server startet in §e15§3 Sekunden neu.",
				"* login Carl refused: §6JumpBattle §7>>> §3Bitte warte einen Moment...", "* motd §4Restarting");
		// Then everyone is kicked and the plug-in is reloaded through a new class loader, so its
		// fresh statics give the Lobby MOTD again.
		assertHas(play("wait 15", "ping"), "* kick Alice: §6JumpBattle §7>>> §3Der Server startet neu.", "* kick Bob:", "* reload", "* motd §6Lobby");
	}

	@Test
	void deathRespawnsAtLobbyOrStart() throws Exception {
		start(ARENA);
		// A wait 1 follows each death before the respawn teleport is checked: to LOBBY before a
		// round, to START during one.
		assertHas(play("join Alice", "die Alice", "wait 1"), "* respawn Alice\n* teleport Alice to world 0.0 70.0 0.0");
		startRound(ARENA);
		assertHas(play("die Bob", "wait 1"), "* respawn Bob\n* teleport Bob to world 10.0 64.0 5.0");
	}

	@Test
	void damageFollowsPvpAndHungerIsFrozen() throws Exception {
		start(ARENA);
		assertHas(play("join Alice", "hit Alice", "hunger Alice"), "* damage to Alice cancelled", "* hunger of Alice cancelled");
		start(ARENA + "PVP: true\n");
		assertHas(play("join Bob", "hit Bob"), "* damage to Bob taken");
	}

	@Test
	void quitPausesLobbyAndLeavesLastPlayerAsWinner() throws Exception {
		start(ARENA);
		boolean[] otherPluginsTaskRan = {false};
		// A task of another plug-in, due after 40 ticks, must still run while JumpBattle's paused
		// countdown stays silent.
		Bukkit.getScheduler().scheduleSyncDelayedTask(new JavaPlugin(), () -> otherPluginsTaskRan[0] = true, 40);
		assertHas(play("join Alice", "join Bob", "quit Bob", "wait 1"), "Das Spiel wurde pausiert, da zu wenig Spieler Online sind.");
		assertLacks(play("wait 70"), "Das Spiel startet");
		assertTrue(otherPluginsTaskRan[0]);
		startRound(ARENA);
		// An op who joins a running round becomes a spectator; Bob's quit then neither pauses the
		// round nor reloads within that second.
		String printed = play("join Carl op", "quit Bob", "wait 1");
		assertHas(printed, "* game mode Carl SPECTATOR");
		assertLacks(printed, "pausiert", "* reload");
		startRound(ARENA);
		assertHas(play("quit Bob", "wait 1", "show Alice"), "§eAlice §3Hat das Spiel gewonnen.", "worn LEATHER_CHESTPLATE:0 §aSieges-Jacke");
	}
}
