/*
 * Round-trips a ClobMapCache through a real table and reads a stored body back as a stream through
 * ClobDataSource.
 */
package edu.miridex.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class ClobMapCacheTest {
    /**
     * The test needs a running database reachable through this JDBC URL.
     */
    static final String URI = "jdbc:mariadb://127.0.0.1:3306/miridex_test?user=miridex&password=miridex";

    @Test
    void cachePersistsEntriesAndDataSourceReadsTheClob() throws Exception {
        DatabaseSource source = new DriverManagerSource(URI);
        Connection c = source.openConnection();
        SQL.execute(c, "drop table if exists clob_cache");
        // The columns match the cache's constructor arguments: table, key column, name column,
        // body column.
        SQL.execute(c, "create table clob_cache (id int auto_increment primary key, name varchar(40), body longtext)");

        ClobMapCache cache = new ClobMapCache("clob_cache", "id", "name", "body");
        cache.load(source);
        // The accented character checks that text survives storage and the UTF-8 stream below.
        cache.put("greeting", "h\u00e9llo");
        cache.put("other", "x");
        // A second put under the same name replaces the first, as the reload shows.
        cache.put("other", "y");
        cache.remove("absent");
        assertNull(cache.get("absent"));

        ClobMapCache reloaded = new ClobMapCache("clob_cache", "id", "name", "body");
        reloaded.load(source);
        assertEquals("h\u00e9llo", reloaded.get("greeting"));
        assertEquals("y", reloaded.get("other"));
        reloaded.remove("other");
        assertEquals(1, reloaded.createMap().size());
        // a lookup that is not a String: createMap fails and the cache stays usable
        reloaded.put(7, "seven");
        assertThrows(ClassCastException.class, reloaded::createMap);
        // The failed createMap must not leave the cache blocked, so another put has to finish
        // within five seconds.
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () -> reloaded.put(7, "eight"));

        ResultSet rs = c.createStatement().executeQuery("select body from clob_cache where name='greeting'");
        assertTrue(rs.next());
        // Reads the body column of the current row.
        ClobDataSource ds = new ClobDataSource(rs, "body", "greeting", "text/plain");
        try (InputStream in = ds.getInputStream()) {
            assertEquals("h\u00e9llo", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        SQL.close(c);
    }
}
