/*
 * Keeps per-player win and lose counters in a Stats table keyed by UUID, using the shared
 * Main.mysql connection. playerExists looks for a row, and createPlayer inserts one with both
 * counters at 0 when none exists. The get methods read one column, and the set methods write an
 * absolute value. The add and remove methods read the current value and write back the sum or
 * difference. When the row is missing, the setters and the add and remove methods first call
 * createPlayer and then repeat themselves once the row is found.
 */
package de.galverio.jb;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLStates {

	
	public static boolean playerExists(String uuid) {
		
		try (ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID ='" + uuid + "'")) {

			// Only the first row is checked, and a row counts only when its UUID column is not
			// null; any SQLException is printed and yields false.
			if (rs.next()) {
				if (rs.getString("UUID") != null) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void createPlayer(String uuid) {
		if (!playerExists(uuid)) {
			// New players start with WIN 0 and LOSE 0.
			Main.mysql.update("INSERT INTO Stats(UUID, WIN, LOSE) VAlUES('"+ uuid +"', '"+ 0 +"','"+ 0 +"');");
		}
	}

	//Wins
	
	public static Integer getWins(String uuid) {
		Integer i = 0;
		if (playerExists(uuid)) {
			try (ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID ='" + uuid + "'")) {
				
					if (rs.next() && Integer.valueOf(rs.getInt("WIN")) == null) {
					}
					// Per JDBC, getInt returns 0 for an SQL NULL value.
					i = rs.getInt("WIN");
				
			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {
			createPlayer(uuid);
			if (playerExists(uuid)) {
				getWins(uuid);
			}
		}
		// For a player without a row, the row is created and 0 is returned, which matches the new
		// row's start value.
		return i;
	}
	
	public static Integer getLose(String uuid) {
		Integer i = 0;
		if (playerExists(uuid)) {
			try (ResultSet rs = Main.mysql.query("SELECT * FROM Stats WHERE UUID ='" + uuid + "'")) {
				
					if (rs.next() && Integer.valueOf(rs.getInt("LOSE")) == null) {
					}
					i = rs.getInt("LOSE");
				
			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {
			createPlayer(uuid);
			if (playerExists(uuid)) {
				getLose(uuid);
			}
		}
		return i;
	}

	public static void setWin(String uuid, Integer WIN) {
		// If the row is missing, it is created first and the call is repeated once it exists.
		if (playerExists(uuid)) {
			Main.mysql.update("UPDATE Stats SET WIN= '"+ WIN +"' WHERE UUID= '"+ uuid +"'");
		} else {
			createPlayer(uuid);
			if (playerExists(uuid)) {
				setWin(uuid, WIN);
			}
		}
	}
	
	public static void setLose(String uuid, Integer LOSE) {
		if (playerExists(uuid)) {
			Main.mysql.update("UPDATE Stats SET LOSE= '"+ LOSE +"' WHERE UUID= '"+ uuid +"'");
		} else {
			createPlayer(uuid);
			if (playerExists(uuid)) {
				setLose(uuid, LOSE);
			}
		}
	}


	public static void addWin(String uuid, Integer WIN) {
		if (playerExists(uuid)) {
			// Read then write: 3 wins plus 2 gives setWin(uuid, 5).
			setWin(uuid, getWins(uuid) + WIN);
		} else {
			createPlayer(uuid);
			if (playerExists(uuid)) {
				addWin(uuid, WIN);
			}
		}
	}
	public static void addLose(String uuid, Integer LOSE) {
		if (playerExists(uuid)) {
			setLose(uuid, getLose(uuid) + LOSE);
		} else {
			createPlayer(uuid);
			if (playerExists(uuid)) {
				addLose(uuid, LOSE);
			}
		}
	}

	public static void removeWin(String uuid, Integer WIN) {
		if (playerExists(uuid)) {
			// There is no lower bound, so 1 win minus 2 stores -1.
			setWin(uuid, getWins(uuid) - WIN);
		} else {
			createPlayer(uuid);
			if (playerExists(uuid)) {
				removeWin(uuid, WIN);
			}
		}
	}
	
	public static void removeLose(String uuid, Integer LOSE) {
		if (playerExists(uuid)) {
			setLose(uuid, getLose(uuid) - LOSE);
		} else {
			createPlayer(uuid);
			if (playerExists(uuid)) {
				removeLose(uuid, LOSE);
			}
		}
	}
}
