package edu.miridex.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Various SQL helper methods.
 */
public abstract class SQL
{
    /**
     * Not instantiable or extendable.
     */
    private SQL()
    {
        // do nothing
    }
    
    /**
     * Close the result set without throwing an exception.
     * 
     * @param r     result set or null
     */
    public static final void close(ResultSet r)
    {
        // Errors from close are swallowed, so calling this in a finally block never hides the
        // original exception. A null argument is allowed.
        try {
            if (r != null) {
                r.close();
            }
        } catch (SQLException e) {
            // ignore
        }
    }
    
    /**
     * Close the statement without throwing an exception.
     * 
     * @param s     statement or null
     */
    public static final void close(Statement s)
    {
        try {
            if (s != null) {
                s.close();
            }
        } catch (SQLException e) {
            // ignore
        }
    }
    
    /**
     * Close the connection without throwing an exception.
     * 
     * @param c     connection or null
     */
    public static final void close(Connection c)
    {
        try {
            if (c != null) {
                c.close();
            }
        } catch (SQLException e) {
            // ignore
        }
    }
    
    /**
     * Quick way to start a transaction - currently just turns off auto commit.
     * 
     * @param c             connection
     * @throws SQLException if an error occurs starting the transaction
     */
    public static final void beginTransaction(Connection c)
        throws SQLException
    {
        // Nothing is committed until commitTransaction or rollbackTransaction is called on the
        // same connection.
        c.setAutoCommit(false);
    }
    
    /**
     * Quick way to commit and then end the transaction. 
     * 
     * @param c             connection 
     * @throws SQLException if an error occurs committing the transaction
     */
    public static final void commitTransaction(Connection c)
        throws SQLException
    {
        // Commits first. If the commit throws, auto commit stays off, so the caller can still roll
        // back.
        c.commit();
        c.setAutoCommit(true);
    }
    
    /**
     * Abort a transaction.
     * 
     * @param c     connection or null
     */
    public static final void rollbackTransaction(Connection c)
    {
        // Each step has its own try block, so auto commit is restored even when the rollback
        // fails.
        try {
            if (c != null) {
                c.rollback();
            }
        } catch (SQLException e) {
            // ignore
        }
        
        try {
            if (c != null) {
                c.setAutoCommit(true);
            }
        } catch (SQLException e) {
            // ignore
        }
    }
    
    /**
     * Make sure a record with the provided key field name and value exists.
     * 
     * @param   c               connection to use for the lookup
     * @param   table           table with the field to search
     * @param   fieldName       name of the key field
     * @param   fieldValue      expected key value
     * @throws  SQLException    if any error occurs or no record is found
     */
    public static final void requireExistance(Connection c, String table, String fieldName,
        Object fieldValue) throws SQLException {        
        
        // A value that is not unique exists at least once, so a unique value means no record was
        // found.
        if (isUnique(c, table, fieldName, fieldValue)) {
            throw new RecordNotFoundException();
        }
    }
        
    /**
     * Determine if the provided field value is unique in the provided table.
     * 
     * @param   c           connection to use for the lookup
     * @param   table       table with the field to search
     * @param   fieldName   name of the key field 
     * @param   fieldValue  expected key value
     * @throws              SQLException if any error occurs
     * @return a boolean indicating if the value is unique, e.g. does not exist
     *      as table.field already
     */
    public static final boolean isUnique(Connection c, String table, String fieldName,
        Object fieldValue) throws SQLException {        
        
        return isUnique(c, table, new String[] {fieldName},
            new Object[] {fieldValue});
    }
    
    /**
     * Determine if the provided field value is unique in the provided table.
     * 
     * @param   c                       connection to use for the lookup
     * @param   table                   table with the field to search
     * @param   fieldNames              names of the key fields 
     * @param   fieldValues             expected key values
     * @throws  IllegalArgumentException if fieldNames and fieldValues are
     *      not of equal length
     * @throws  SQLException            if any error occurs
     * @return a boolean indicating if the values are unique, e.g. does not
     *      exist as table.fields already
     */
    public static final boolean isUnique(Connection c, String table, String[] fieldNames,
        Object[] fieldValues) throws SQLException {        
        
        PreparedStatement st = null;
        ResultSet r = null;
        boolean unique = true;
        
        // Each name is paired with the value at the same index, so the two arrays must match in
        // length.
        if (fieldNames.length != fieldValues.length) {
            throw new IllegalArgumentException("fieldNames and fieldValues " +
                "must be of equal size");
        }
        
        StringBuilder b = new StringBuilder();
        // Table and field names go into the SQL text as given; only the values are bound. Example:
        // fields {a, b} on table t give "select count(*) from t where a = ? and b = ?".
        b.append("select count(*) from " +table +" where ");
        for (int i=0; i<fieldNames.length; i++) {
            if (i != 0) {
                b.append(" and ");
            }
            b.append(fieldNames[i] +" = ?");
        }
        
        // do the lookup
        try {
            st = c.prepareStatement(b.toString());
            for (int i=0; i<fieldValues.length; i++) {
                // Every value is bound as the string from its toString(). A null element throws
                // NullPointerException here.
                st.setString(i+1, fieldValues[i].toString());
            }
            
            r = st.executeQuery();
            
            // Getting no row, or a null count, leaves the result as unique.
            if (r.next()) {
                // if we get a count and it's non zero, then fail
                int count = r.getInt(1);
                if ((count != 0) && (!r.wasNull())) {
                    unique = false;
                }
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            // The result set is closed before its statement.
            SQL.close(r);
            r = null;
            SQL.close(st);
            st = null;
        }
            
        return unique;
    }
    
    /**
     * The method argument is accepted but not used.
     */
    public static void requireNextRow(boolean result, String method) throws SQLException {
        requireNextRow(result);
    }
    
    public static void requireNextRow(boolean result) throws SQLException {
        if (!result) {
            throw new ExpectedNextRowException();
        }
    }
    
    public static void requireEndResults(ResultSet set) throws SQLException
    {
        // Advances the cursor, so a row that is present is consumed before the exception is
        // thrown.
        if (set.next()) {
            throw new ExpectedResultSetEndException();
        }
    }
    
    public static void requireOneRowUpdated(int updateCount) throws SQLException {
        // Zero rows gets its own exception type, so callers can tell a missing row from too many
        // rows.
        if (updateCount == 0) {
            throw new NoRowsUpdatedException();
        }
        
        if (updateCount != 1) {
            // Example: a count of 2 gives "Expected to update 1 row but updated 2 row(s)".
            throw new SQLException("Expected to update 1 row but updated " +
                updateCount +" row(s)");
        }
    }
    
    public static void requireAtLeastOneRowUpdated(int updateCount) throws SQLException {
        // Only zero fails. Negative counts, such as Statement.SUCCESS_NO_INFO, pass.
        if (updateCount == 0) {
            throw new SQLException("Expected to update at least 1 row but " +
                "none were updated");
        }
    }
    
    /**
     * Get the first generated key after an insert.  If the statement did
     * not generate any key, throw an exception.
     * 
     * @return primary key value
     * @throws SQLException if an error occurs
     */
    public static int getOneReturnedKeyInt(Statement s)
        throws SQLException
    {
        // The statement must have been executed with generated keys requested. Only the first
        // column of the first generated row is used.
        ResultSet keys = s.getGeneratedKeys();
        if (keys.next()) {
            // Keys outside the int range depend on the driver's conversion; getOneReturnedKeyLong
            // handles wider keys.
            return keys.getInt(1);
        } else {
            throw new SQLException("No generated keys returned");
        }
    }
    
    /**
     * Get the first generated key after an insert.  If the statement did
     * not generate any key, throw an exception.
     * 
     * @return primary key value
     * @throws SQLException if an error occurs
     */
    public static long getOneReturnedKeyLong(Statement s)
        throws SQLException
    {
        ResultSet keys = s.getGeneratedKeys();
        if (keys.next()) {
            return keys.getLong(1);
        } else {
            throw new SQLException("No generated keys returned");
        }
    }
    
    public static int executeUpdate(Connection c, String query)
        throws SQLException
    {
        Statement s = null;
        try {
            s = c.createStatement();
            int count = s.executeUpdate(query);
            // Closing a statement twice is a no-op in JDBC. The finally block therefore only
            // matters when an exception occurs.
            s.close();
            return count;
        } finally {
            SQL.close(s);
        }
    }
    
    public static boolean execute(Connection c, String query)
        throws SQLException
    {
        Statement s = null;
        try {
            s = c.createStatement();
            // True means the first result is a result set; false means an update count or no
            // result.
            boolean result = s.execute(query);
            s.close();
            return result;
        } finally {
            SQL.close(s);
        }
    }
}
