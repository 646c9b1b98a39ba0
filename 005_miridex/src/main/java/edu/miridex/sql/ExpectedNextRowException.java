package edu.miridex.sql;

import java.sql.SQLException;

/**
 * Expected to find another row of results.
 * For use with the SQL.require...() methods.
 */
public class ExpectedNextRowException extends SQLException
{
}
