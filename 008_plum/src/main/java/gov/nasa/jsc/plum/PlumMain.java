package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.DatabaseConfiguration;
import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Starts PLUM: PlumMain [host [database [user [password]]]]. Given values are stored as the
 * database configuration; missing ones come from it.
 */
public class PlumMain {

	public PlumMain() {
	}

	public static void main(String[] args) throws Exception {
		DatabaseConfiguration db = new DatabaseConfiguration(PlumMain.class);
		if (args.length > 0) db.setHost(args[0]);
		if (args.length > 1) db.setDB(args[1]);
		if (args.length > 2) db.setUser(args[2]);
		if (args.length > 3) db.setPass(args[3]);

		Connection conn = DriverManager.getConnection(
				"jdbc:mysql://" + db.getHost() + "/" + db.getDB(),
				db.getUser(), db.getPass());
		DatabaseWindow window = new DatabaseWindow(conn);
		window.setVisible(true);
	}
}
