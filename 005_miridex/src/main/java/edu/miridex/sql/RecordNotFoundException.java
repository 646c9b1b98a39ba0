package edu.miridex.sql;

import java.sql.SQLException;

/**
 * Expected to find a record of information but it was not found.
 * For use with the SQL.require..() methods.
 */
public class RecordNotFoundException extends SQLException
{
}
