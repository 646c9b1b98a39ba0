package gov.nasa.jsc.plum.PlumUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database operations shared by the windows.
 */
public class PlumUtilities {

	/**
	 * Moves every rack the named topology places (table topologies: name, rack, location) to its
	 * location there.
	 *
	 * @return false for an unknown name or a failure; "default" is always valid
	 */
	public static boolean setTopology(Connection conn, String name) {
		if (name == null) {
			return false;
		}
		try {
			PreparedStatement query = conn.prepareStatement("select rack, location from topologies where name=?");
			query.setString(1, name);
			ResultSet res = query.executeQuery();
			boolean found = false;
			PreparedStatement move = conn.prepareStatement("update racks set location=? where idx=?");
			while (res.next()) {
				found = true;
				move.setInt(1, res.getInt("location"));
				move.setInt(2, res.getInt("rack"));
				move.executeUpdate();
			}
			return found || name.equals("default");
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Inserts a rack and a selection row of status 0 for it in every run.
	 */
	public static void makeRack(Connection conn, int idx, Integer location, String name) throws SQLException {
		PreparedStatement insert = conn.prepareStatement("insert into racks (idx, location, acronym, name) values (?,?,?,?)");
		insert.setInt(1, idx);
		insert.setObject(2, location);
		insert.setString(3, name);
		insert.setString(4, name);
		insert.execute();
		PreparedStatement selection = conn.prepareStatement("insert into selection (run, rack, status) select idx, ?, 0 from runs");
		selection.setInt(1, idx);
		selection.execute();
	}
}
