package edu.miridex.sql;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * DatabaseSource implementation that uses a JNDI initial context and name.
 * A new data source is looked up each time a new connection is opened and 
 * used to do so.
 */
public class JNDISource extends BaseDatabaseSource implements DatabaseSource {
    private String context;
    private String dataSourceName;
    
    /*
     * Package-private no-arg constructor; leaves the context and name unset.
     */
    JNDISource() {
        // do nothing
    }

    /**
     * Create a new source using the specific information.
     * 
     * @param   context         JNDI context name    
     * @param   dataSourceName  JNDI data source name    
     */
    public JNDISource(String context, String dataSourceName) {
        this.context = context;
        this.dataSourceName = dataSourceName;
    }
    
    /**
     * Looks up the context first, then the data source inside it. A naming failure becomes an
     * SQLException that keeps only the message text of the original.
     */
    DataSource lookup(String context, String dataSourceName)
        throws SQLException {
        
        try {
            Context envContext = (Context)new InitialContext().lookup(context);
            return (DataSource)envContext.lookup(dataSourceName);
        } catch (NamingException e) {
            throw new SQLException("Unable to retrieve (" +dataSourceName +
                ") in context (" +context +"):" +e.getMessage());
        }
    }
    
    @Override
    public Connection openConnection() throws SQLException {
        // Looks the name up again on every open, so a rebound name takes effect at once. The cost
        // is a naming lookup for each connection.
        return wrapConnection(lookup(context, dataSourceName).getConnection());
    }

    @Override
    public Connection openConnection(String username, String password) throws SQLException {
        return wrapConnection(lookup(context, dataSourceName).getConnection(username, password));
    }
    
    public String toString() {
        // Example: context "java:comp/env" and name "jdbc/x" give "context(java:comp/env),
        // dataSourceName(jdbc/x)".
        return "context(" +context +"), dataSourceName(" +dataSourceName +")";
    }
}
