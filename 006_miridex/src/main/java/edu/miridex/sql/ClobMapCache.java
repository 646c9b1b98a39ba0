package edu.miridex.sql;

import edu.miridex.util.KeyedValue;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Caches rows from a table with a clob field. The value in the map is simply
 * the clob field from the table. The key is the primary key in the
 * table. A secondary column is used to look up the value.
 */
public class ClobMapCache
{
    /**
     * Columns are read back through these fixed aliases, whatever the configured column names are.
     */
    private static final String ALIAS_KEY = "__key";

    private static final String ALIAS_LOOKUP = "__lookup";

    private static final String ALIAS_CLOB = "__clob";

    /**
     * 2048*2 = 4096 characters per read while copying a clob.
     */
    private static final int BUFFER_SIZE = 2048*2;

    // This maps the lookup key to the database key and the value
    private HashMap<Object,KeyedValue<Object,String>> map;

    private ReentrantReadWriteLock mapLock;

    private DatabaseSource dbSource = null;

    private String tableName;

    private String pkColumnName;

    private String lookupColumnName;

    private String clobColumnName;

    private String[] otherColumnNames = null;

    /**
     * Becomes true after the first completed load and is never reset.
     */
    private boolean loaded = false;

    /**
     * True only when the latest load or loadOnce call actually read the table.
     */
    private boolean justLoaded = false;

    public ClobMapCache(String tableName, String pkColumnName,
                        String lookupColumnName, String clobColumnName)
    {
        this.tableName = tableName;
        this.pkColumnName = pkColumnName;
        this.lookupColumnName = lookupColumnName;
        this.clobColumnName = clobColumnName;

        map = new HashMap<>();
        mapLock = new ReentrantReadWriteLock();
    }

    /**
     * Reads the table only on the first call. Later calls skip the database and make wasLoaded
     * return false.
     */
    public void loadOnce(DatabaseSource dbSource) throws SQLException
    {
        justLoaded = false;
        if (loaded) {
            return;
        }
        load(dbSource);
    }

    /**
     * Loads/reloads the cache from the database
     *
     * @throws SQLException if error occurs
     */
    public void load(DatabaseSource dbSource) throws SQLException
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Kept for the later remove, insert and update calls, so a load must come first.
        this.dbSource = dbSource;
        justLoaded = false;

        // Select all the specified columns in the table, aliasing
        // them as ALIAS_KEY, ALIAS_LOOKUP and ALIAS_CLOB
        String sql="select "+pkColumnName+" as "+ALIAS_KEY+", "
                          +lookupColumnName+" as "+ALIAS_LOOKUP+", "
                          +clobColumnName+" as "+ALIAS_CLOB+" "
                          +"from "+tableName;

        // One buffer is reused for every row's clob.
        char buffer[]=new char[BUFFER_SIZE];

        try {
            // The write lock is held for the whole query, so readers never see a half-filled map.
            // Existing entries are not cleared. Rows overwrite entries with the same lookup value.
            mapLock.writeLock().lock();
            conn = dbSource.openConnection();
            pstmt = conn.prepareStatement(sql.toString());

            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Read the clob
                Reader in = rs.getCharacterStream(ALIAS_CLOB);
                StringWriter out=new StringWriter();
                int bytesRead;
                // read returns -1 at end of stream. Any other count, including 0, is copied and
                // the loop continues.
                while ((bytesRead = in.read(buffer)) >= 0) {
                    out.write(buffer,0,bytesRead);
                }
                in.close();
                out.close();
                // Create object
                KeyedValue<Object,String> kv=
                    new KeyedValue<>(rs.getObject(ALIAS_KEY),out.toString());
                // Add to map
                Object lookup = rs.getObject(ALIAS_LOOKUP);
                // Keyed by the lookup column. If two rows share a lookup value, the later row
                // wins.
                map.put(lookup,kv);
            }

            loaded = true;
            justLoaded = true;
        } catch (IOException ie) {
            // Only the message of the IO error is carried into the SQLException.
            throw new SQLException("IO Exception: "+ie.getMessage());
        } finally {
            mapLock.writeLock().unlock();
            SQL.close(rs); rs = null;
            SQL.close(pstmt); pstmt = null;
            SQL.close(conn); conn = null;
        }
    }

    /**
     * Retrieve the value of an entry from the cache
     */
    public String get(Object lookup)
    {
        try {
            mapLock.readLock().lock();
            KeyedValue<Object,String> kv = map.get(lookup);
            return kv == null ? null : kv.getValue();
        } finally {
            mapLock.readLock().unlock();
        }
    }

    /**
     * Remove an entry from the database
     */
    public void remove(String value) throws SQLException
    {
        Connection conn = null;
        PreparedStatement pstmt = null;

        String sql="delete from "+tableName+" "
                          +"where "+lookupColumnName+" = ?";

        try {
            mapLock.writeLock().lock();

            // An unknown lookup value returns without touching the database.
            if (map.get(value)==null) {
                return;
            }

            conn=dbSource.openConnection();
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1,value);
            // Exactly one row must be deleted. Otherwise the cache entry is kept.
            SQL.requireOneRowUpdated(pstmt.executeUpdate());

            map.remove(value);
        } finally {
            mapLock.writeLock().unlock();
            SQL.close(pstmt); pstmt = null;
            SQL.close(conn); conn = null;
        }
    }

    /**
     * Insert a new value into the cache and database
     */
    private void insert(Object lookup, String value)
            throws SQLException
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rsKeys = null;

        String sql="insert into "+tableName+"( "+lookupColumnName+", "
                          +clobColumnName+") values (?,?)";

        try {
            // Open the connection and get the new key
            conn = dbSource.openConnection();
            pstmt = conn.prepareStatement(sql.toString(),
                                          Statement.RETURN_GENERATED_KEYS);

            // The lookup value is always bound as its toString form.
            pstmt.setString(1,lookup.toString());
            StringReader sr=new StringReader(value);
            pstmt.setCharacterStream(2,sr,value.length());

            SQL.requireOneRowUpdated(pstmt.executeUpdate());
            rsKeys = pstmt.getGeneratedKeys();
            // The row has already been inserted when this check fails, but it is not added to the
            // cache.
            if ( rsKeys == null || !rsKeys.next() ) {
                // The database doesn't support auto-generation of keys
                throw new UnsupportedOperationException("no autokey support");
            }

            KeyedValue<Object,String> kv=new KeyedValue<>(rsKeys.getObject(1),
                                                                    value);
            map.put(lookup,kv);
        } finally {
            SQL.close(rsKeys); rsKeys = null;
            SQL.close(pstmt); pstmt = null;
            SQL.close(conn); conn = null;
        }
    }

    /**
     * Updates by primary key, not by lookup value. The cache changes only if exactly one row was
     * updated.
     */
    private void update(Object lookup, Object key, String value)
            throws SQLException
    {
        Connection conn = null;
        PreparedStatement pstmt = null;

        String sql="update "+tableName+" set "+clobColumnName+" = ? "
                          +"where "+pkColumnName+" = ?";

        try {
            // Create connection and set the string value
            conn = dbSource.openConnection();
            pstmt = conn.prepareStatement(sql.toString());

            StringReader sr=new StringReader(value);
            pstmt.setCharacterStream(1,sr,value.length());

            // Set the key
            pstmt.setString(2,key.toString());

            // Update one row
            int rowsUpdated = pstmt.executeUpdate();

            if (rowsUpdated!=1) {
                throw new IllegalStateException("Expected to update one row "
                                                +"but updated "+rowsUpdated
                                                +" row(s)");
            }

            KeyedValue<Object,String> kv=new KeyedValue<>(key,value);
            map.put(lookup,kv);

        } finally {
            SQL.close(pstmt); pstmt = null;
            SQL.close(conn); conn = null;
        }
    }

    public void put(Object lookup, String value)
            throws SQLException
    {
        // Needs a prior load, both for dbSource and to choose between insert and update.
        if (!loaded) {
            throw new IllegalStateException("cache has not been loaded");
        }

        try {
            mapLock.writeLock().lock();
            // An existing entry updates that row through its stored primary key. A missing entry
            // inserts a new row and records the generated key.
            KeyedValue<Object,String> kv = map.get(lookup);

            if (kv == null) {
                insert(lookup,value);
            } else {
                update(lookup,kv.getKey(),value);
            }
        } finally {
            mapLock.writeLock().unlock();
        }
    }

    public boolean wasLoaded()
    {
        return justLoaded;
    }

    public Set<Object> keySet()
    {
        // A copy taken under the read lock, so later changes to the cache do not reach it.
        mapLock.readLock().lock();
        try {
            return new HashSet<Object>(map.keySet());
        } finally {
            mapLock.readLock().unlock();
        }
    }

    /**
     * Copies lookup value to clob text. Every lookup value must be a String, or the cast fails.
     */
    public Map<String,String> createMap()
    {
        HashMap<String,String> newMap=new HashMap<>();
        // Loop through all the keys and add the values
        // from the clob column...
        mapLock.readLock().lock();
        try {
            for (Object key : map.keySet()) {
                newMap.put((String)key,map.get(key).getValue());
            }
        } finally {
            mapLock.readLock().unlock();
        }

        // Return the newly created map
        return newMap;
    }
}
