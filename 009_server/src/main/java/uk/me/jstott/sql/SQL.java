/*
 * Wraps one JDBC connection to a MySQL-protocol database. The constructor only builds the URL;
 * connect opens the connection, update runs statements on it, and disconnect closes it.
 */
package uk.me.jstott.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A connection to a MySQL/MariaDB database.
 */
public class SQL {

    private String url;
    private String user;
    private String password;
    private Connection connection;

    public SQL(String host, String database, String user, String password) {
	this.url = "jdbc:mysql://" + host + "/" + database;
	this.user = user;
	this.password = password;
    }

    public void connect() throws SQLException {
	connection = DriverManager.getConnection(url, user, password);
    }

    /**
     * @return the number of rows changed
     */
    public int update(String sql) throws SQLException {
	// Before connect or after disconnect, connection is null and this throws NullPointerException.
	// Each call opens its own Statement and closes it.
	try (Statement s = connection.createStatement()) {
	    return s.executeUpdate(sql);
	}
    }

    public void disconnect() throws SQLException {
	// The null check and reset let disconnect run more than once without error.
	if (connection != null) {
	    connection.close();
	    connection = null;
	}
    }
}
