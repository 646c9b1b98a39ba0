/*
 * Runs the SQL helpers against a live MariaDB database on the loopback address. It creates a
 * scratch table, inserts one row and checks the lookup and row-count rules.
 */
package edu.miridex.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class SQLTest {
    static final String URI = "jdbc:mariadb://127.0.0.1:3306/miridex_test?user=miridex&password=miridex";

    @Test
    void helpersOverADriverManagerSource() throws Exception {
        DatabaseSource source = new DriverManagerSource(URI);
        Connection c = source.openConnection();
        try {
            // Dropping and recreating the table restarts auto-increment, so the first key is 1.
            SQL.execute(c, "drop table if exists sql_helper");
            SQL.execute(c, "create table sql_helper (id int auto_increment primary key, name varchar(20))");
            PreparedStatement ps = c.prepareStatement("insert into sql_helper (name) values (?)",
                    Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, "a");
            SQL.requireOneRowUpdated(ps.executeUpdate());
            assertEquals(1, SQL.getOneReturnedKeyInt(ps));
            SQL.close(ps);

            assertFalse(SQL.isUnique(c, "sql_helper", "name", "a"));
            assertTrue(SQL.isUnique(c, "sql_helper", "name", "b"));
            SQL.requireExistance(c, "sql_helper", "name", "a");
            assertThrows(RecordNotFoundException.class, () -> SQL.requireExistance(c, "sql_helper", "name", "b"));
            // No row has id 99, so the update counts 0 rows without throwing; only
            // requireOneRowUpdated turns 0 into an exception.
            assertEquals(0, SQL.executeUpdate(c, "update sql_helper set name='x' where id=99"));
            assertThrows(NoRowsUpdatedException.class, () -> SQL.requireOneRowUpdated(0));
            assertThrows(ExpectedNextRowException.class, () -> SQL.requireNextRow(false));
        } finally {
            // Closing in finally releases the connection even when an assertion fails.
            SQL.close(c);
        }
    }
}
