package edu.miridex.sql;

import java.sql.SQLException;

/**
 * Expected that there are no more results.
 * For use with the SQL.require...() methods.
 */
public class ExpectedResultSetEndException extends SQLException
{
}
