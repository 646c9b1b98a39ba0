package gov.nasa.jsc.plum.PlumUtil;

import java.util.prefs.Preferences;

/**
 * The database connection settings, stored in the user's Preferences under the package of the
 * given class, as Configuration stores the program settings.
 */
public class DatabaseConfiguration {
	public final static String HOST = "dbhost";
	public final static String DB = "dbname";
	public final static String USER = "dbuser";
	public final static String PASS = "dbpass";
	private Preferences prefs;

	public DatabaseConfiguration(Class c) {
		prefs = Preferences.userNodeForPackage(c);
	}

	public String getHost() { return prefs.get(HOST, "127.0.0.1"); }
	public void setHost(String host) { prefs.put(HOST, host); }

	public String getDB() { return prefs.get(DB, "plum"); }
	public void setDB(String db) { prefs.put(DB, db); }

	public String getUser() { return prefs.get(USER, "plum"); }
	public void setUser(String user) { prefs.put(USER, user); }

	public String getPass() { return prefs.get(PASS, "plum"); }
	public void setPass(String pass) { prefs.put(PASS, pass); }
}
