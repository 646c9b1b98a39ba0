package edu.miridex.sql;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An InputStream over the CLOB field of the current row of a ResultSet, as UTF-8 bytes.
 * A null field reads as an empty stream.
 */
public class ClobInputStream extends FilterInputStream
{
    public ClobInputStream(ResultSet rs, int index) throws SQLException
    {
        super(bytes(rs.getString(index)));
    }

    public ClobInputStream(ResultSet rs, String fieldName) throws SQLException
    {
        super(bytes(rs.getString(fieldName)));
    }

    private static ByteArrayInputStream bytes(String clob)
    {
        return new ByteArrayInputStream(clob == null ? new byte[0]
                : clob.getBytes(StandardCharsets.UTF_8));
    }
}
