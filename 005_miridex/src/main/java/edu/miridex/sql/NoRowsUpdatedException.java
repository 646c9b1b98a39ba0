package edu.miridex.sql;

import java.sql.SQLException;

/**
 * Expected to update a row but the update affected no rows.
 * For use with the SQL.require...() methods.
 */
public class NoRowsUpdatedException extends SQLException
{
}
