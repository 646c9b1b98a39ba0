// Stand-in for the B4J runtime's SQL library (outside code no registry serves), over JDBC.
package anywheresoftware.b4j.objects;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Initialize2 loads the driver class and opens the one connection that ExecQuery2 prepares
 * statements on, binding list items to ? places from 1.
 */
public class SQL {
	private Connection connection;

	public void Initialize2(String driver, String url, String user, String password)
			throws ClassNotFoundException, SQLException {
		Class.forName(driver);
		connection = DriverManager.getConnection(url, user, password);
	}

	/** A query with ? parameters taken from the list. */
	public ResultSetWrapper ExecQuery2(String query, List params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(query);
		for (int i = 0; i < params.getSize(); i++) {
			statement.setObject(i + 1, params.Get(i));
		}
		ResultSetWrapper rs = new ResultSetWrapper();
		rs.setObject(statement.executeQuery());
		return rs;
	}

	public void Close() throws SQLException {
		if (connection != null) {
			connection.close();
		}
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {

		public boolean NextRow() throws SQLException {
			return getObject().next();
		}

		public String GetString(String column) throws SQLException {
			return getObject().getString(column);
		}

		public void Close() throws SQLException {
			getObject().getStatement().close();
		}
	}
}
