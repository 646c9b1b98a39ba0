package edu.miridex.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Base class with a debug flag shared by all database sources.
 */
public class BaseDatabaseSource {
    /**
     * Static, so this one flag applies to every database source in the class loader, not to each
     * instance.
     */
    private static boolean debug = false;

    /**
     * Enable / disable debugging for all database source instances.
     * 
     * @param newDebug set to true to enable debugging
     */
    public static void setDebug(boolean newDebug) {
        // Affects all sources at once, including ones already created.
        debug = newDebug;
    }

    /**
     * Determine if debugging is enabled.
     * 
     * @return debug enabled flag
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * Hook for wrapping a connection; currently the provided connection is
     * returned unchanged whether or not debugging is enabled.
     * 
     * @param c connection to wrap
     * @throws SQLException if an error occurs wrapping the connection
     * @return the provided connection
     */
    protected Connection wrapConnection(Connection c) throws SQLException {
        if (debug) {
            return c;
        }
        return c;
    }
}
