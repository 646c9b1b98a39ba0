package edu.miridex.sql;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * DatabaseSource implementation that uses a direct lookup of a JNDI data
 * source in order to retrieve a connection.
 */
public class JNDISourceStatic extends JNDISource {
    private DataSource dataSource;
    
    /**
     * Create a new source using the specific information.
     * 
     * @param   context         JNDI context name    
     * @param   dataSourceName  JNDI data source name
     * @throws  SQLException    if the data source cannot be found
     */
    public JNDISourceStatic(String context, String dataSourceName)
        throws SQLException {
        
        super(context, dataSourceName);
        // Looked up once at construction, so a missing name makes the constructor fail rather than
        // the first open. A later rebinding of the name is not seen.
        dataSource = lookup(context, dataSourceName);
    }
    
    @Override
    public Connection openConnection() throws SQLException {
        // Reuses the cached data source instead of doing the per-call lookup of the parent class.
        return wrapConnection(dataSource.getConnection());
    }
    
    @Override
    public Connection openConnection(String username, String password) throws SQLException {
        return wrapConnection(dataSource.getConnection(username, password));
    }
}
