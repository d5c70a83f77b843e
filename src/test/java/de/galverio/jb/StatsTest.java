/*
 * Checks the win and lose counts kept in the MySQL table Stats, both through the plug-in's stats
 * command and through direct SQLStates calls. Before each test the table is dropped over a fresh
 * connection put in Main.mysql, so every test starts with no rows.
 */
package de.galverio.jb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB database, user and password "jumpbattle" on localhost that .ci/run creates.
 */
class StatsTest extends ServerTest {

	static final String DATABASE = ARENA + "MySQL: {Enable: 'true', Host: localhost, Database: jumpbattle, User: jumpbattle, Password: jumpbattle}\n";

	@BeforeEach
	void emptyDatabase() {
		Main.mysql = new MYSQL("localhost", "jumpbattle", "jumpbattle", "jumpbattle");
		Main.mysql.update("DROP TABLE IF EXISTS Stats");
	}

	@Test
	void joinCreatesRowAndStatsShowWins() throws Exception {
		start(DATABASE);
		assertHas(play("join Alice", "cmd Alice stats"), "[Alice]    §eWins: §f0");
		String alice = online("Alice").getUniqueId().toString();
		assertTrue(SQLStates.playerExists(alice));
		assertEquals(0, (int) SQLStates.getLose(alice));
	}

	@Test
	void onlyNormalRoundsRecordTheWin() throws Exception {
		startRound(DATABASE);
		String bob = online("Bob").getUniqueId().toString();
		// Bob wins a normal round on the finish plate, so his stats show one win.
		play("block 20 63 0 GOLD_BLOCK", "block 20 64 0 GOLD_PLATE", "move Bob 20.5 64 0.5");
		assertHas(play("cmd Bob stats"), "[Bob]    §eWins: §f1");

		// The table survives this restart, and after Bob's solo win the count is still 1, so solo
		// rounds record nothing.
		start(DATABASE);
		play("join Bob op", "use Bob 4", "click Bob 5", "wait 6", "block 20 63 0 GOLD_BLOCK", "block 20 64 0 GOLD_PLATE");
		assertHas(play("move Bob 20.5 64 0.5", "cmd Bob stats"), "§eBob §3Hat das Spiel gewonnen.", "[Bob]    §eWins: §f1");
	}

	@Test
	void statsWithoutDatabaseSaysSo() throws Exception {
		start(ARENA);
		assertHas(play("join Alice", "cmd Alice stats"), "[Alice] §cda keine Datenbank verbunden");
	}

	@Test
	void countsChangeOnKnownAndUnknownPlayers() throws Exception {
		start(DATABASE);
		SQLStates.createPlayer("known");
		// Counts can go below zero: 3 plus 2 is 5, and minus 6 gives -1; loses go 4 plus 1 minus
		// 2, giving 3.
		SQLStates.setWin("known", 3);
		SQLStates.addWin("known", 2);
		assertEquals(5, (int) SQLStates.getWins("known"));
		SQLStates.removeWin("known", 6);
		assertEquals(-1, (int) SQLStates.getWins("known"));
		SQLStates.setLose("known", 4);
		SQLStates.addLose("known", 1);
		SQLStates.removeLose("known", 2);
		assertEquals(3, (int) SQLStates.getLose("known"));

		// Unknown players get a row on first use: new1 goes from 0 to 2, new2 reaches -1, and even
		// reading new4 creates its row.
		SQLStates.addWin("new1", 2);
		SQLStates.removeLose("new2", 1);
		SQLStates.setWin("new3", 7);
		assertEquals(2, (int) SQLStates.getWins("new1"));
		assertEquals(-1, (int) SQLStates.getLose("new2"));
		assertEquals(7, (int) SQLStates.getWins("new3"));
		assertEquals(0, (int) SQLStates.getWins("new4"));
		assertTrue(SQLStates.playerExists("new4"));

		Main.mysql.update("DROP TABLE Stats");
		// With the table dropped, addWin must not throw and the read gives 0.
		SQLStates.addWin("new5", 1);
		assertEquals(0, (int) SQLStates.getWins("new5"));
	}
}
