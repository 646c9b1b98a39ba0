package edu.miridex.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Abstraction of a source of SQL Database Connection instances.
 * 
 */
public interface DatabaseSource {
    /**
     * Open a new connection from the underlying resource.
     * 
     * @return new connection from the underlying resource
     * @throws SQLException
     */
    Connection openConnection() throws SQLException;

    /**
     * Open a new connection from the underlying resource.
     * 
     * @param   username    username to connect as
     * @param   password    user's password
     * @return new connection from the underlying resource
     * @throws SQLException
     */
    Connection openConnection(String username, String password)
        throws SQLException;    
}
