package edu.miridex.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * DatabaseSource implementation using a raw DriverManager connection.
 * 
 */
public class DriverManagerSource extends BaseDatabaseSource implements DatabaseSource {
    /**
     * Passed as given to DriverManager on each open, so every call creates a new physical
     * connection.
     */
    private String uri;
    
    /*
     * Package-private no-arg constructor; leaves the URI unset.
     */
    DriverManagerSource() {
        // do nothing
    }
    
    /**
     * Create a new source using the specific driver URI.
     * 
     * @param uri  driver URI    
     */
    public DriverManagerSource(String uri) {
        this.uri = uri;
    }
    
    @Override
    public Connection openConnection() throws SQLException {
        return wrapConnection(DriverManager.getConnection(uri));
    }

    @Override
    public Connection openConnection(String username, String password) throws SQLException {
        // These credentials apply to this connection only; the URI itself is unchanged.
        return wrapConnection(DriverManager.getConnection(uri, username, password));
    }
}
