package de.galverio.jb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connection to the MySQL database named in config.yml, on the server's default port.
 */
public class MYSQL {
	
	private Connection con;
	
	public MYSQL(String host, String database, String user, String password) {
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + host + "/" + database, user, password);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void update(String qry) {
		try (Statement st = con.createStatement()) {
			st.executeUpdate(qry);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Closing the result set also closes its statement.
	 */
	public ResultSet query(String qry) throws SQLException {
		Statement st = con.createStatement();
		st.closeOnCompletion();
		return st.executeQuery(qry);
	}
}
