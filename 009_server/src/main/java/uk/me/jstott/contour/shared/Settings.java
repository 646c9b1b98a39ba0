/*
 * Holds the server's settings as static fields that start with built-in defaults. readSettingsFile
 * overwrites each field from a properties file whose keys are the field names, and keeps the
 * current value for any key the file leaves out.
 */
package uk.me.jstott.contour.shared;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the server, read from a properties file whose keys are the field names.
 */
public class Settings {

    public static int SERVER_PORT = 4444;
    public static int SERVER_QUEUE_SIZE = 100;

    public static String SERVER_DB_HOST = "127.0.0.1";
    public static String SERVER_DB_DATABASE = "contour";
    public static String SERVER_DB_USERNAME = "contour";
    public static String SERVER_DB_PASSWORD = "contour";

    public static int RANGE_X0 = 0;
    public static int RANGE_X1 = 0;
    public static int RANGE_Y0 = 0;
    public static int RANGE_Y1 = 0;

    public static void readSettingsFile(String file) throws IOException {
	Properties p = new Properties();
	// A missing or unreadable file throws here, before any field has changed; try-with-resources
	// closes the stream even when load fails.
	try (InputStream in = new FileInputStream(file)) {
	    p.load(in);
	}
	// Each default is the field's current value, so a key that is absent keeps what an earlier
	// call or direct assignment set. Numbers are trimmed and then parsed, so a bad number throws
	// NumberFormatException after the fields above it have already been overwritten.
	SERVER_PORT = Integer.parseInt(p.getProperty("SERVER_PORT", "" + SERVER_PORT).trim());
	SERVER_QUEUE_SIZE = Integer.parseInt(p.getProperty("SERVER_QUEUE_SIZE", "" + SERVER_QUEUE_SIZE).trim());
	SERVER_DB_HOST = p.getProperty("SERVER_DB_HOST", SERVER_DB_HOST).trim();
	SERVER_DB_DATABASE = p.getProperty("SERVER_DB_DATABASE", SERVER_DB_DATABASE).trim();
	SERVER_DB_USERNAME = p.getProperty("SERVER_DB_USERNAME", SERVER_DB_USERNAME).trim();
	SERVER_DB_PASSWORD = p.getProperty("SERVER_DB_PASSWORD", SERVER_DB_PASSWORD).trim();
	RANGE_X0 = Integer.parseInt(p.getProperty("RANGE_X0", "" + RANGE_X0).trim());
	RANGE_X1 = Integer.parseInt(p.getProperty("RANGE_X1", "" + RANGE_X1).trim());
	RANGE_Y0 = Integer.parseInt(p.getProperty("RANGE_Y0", "" + RANGE_Y0).trim());
	RANGE_Y1 = Integer.parseInt(p.getProperty("RANGE_Y1", "" + RANGE_Y1).trim());
    }
}
