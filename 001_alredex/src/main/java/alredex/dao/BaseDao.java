package alredex.dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Common part of the database-specific base DAOs. The connection settings are read from system
 * properties, else from the resource /alredex/dao/database.properties, under the keys
 * alredex.&lt;db&gt;.driver, .url, .user and .password.
 */
public abstract class BaseDao {

	private static Properties settings;

	private final String db;

	protected BaseDao(String db) {
		this.db = db;
	}

	/**
	 * @return the high score DAO of this database
	 */
	public abstract HighScoreDao getHighScoreDAO();

	protected static synchronized String setting(String key) {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = BaseDao.class.getResourceAsStream("/alredex/dao/database.properties")) {
				if (in != null) {
					settings.load(in);
				}
			} catch (IOException e) {
				// then only system properties apply
			}
		}
		return System.getProperty(key, settings.getProperty(key));
	}

	protected Connection getConnection() throws SQLException, ClassNotFoundException {
		Class.forName(setting("alredex." + db + ".driver"));
		return DriverManager.getConnection(setting("alredex." + db + ".url"),
				setting("alredex." + db + ".user"), setting("alredex." + db + ".password"));
	}

	protected void close(Connection conn, Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException e) {
			// nothing to do
		}
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			// nothing to do
		}
	}
}
