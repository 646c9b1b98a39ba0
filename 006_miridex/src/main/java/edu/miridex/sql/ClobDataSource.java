package edu.miridex.sql;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.activation.DataSource;

/**
 * A DataSource on a CLOB field in a ResultSet
 */
public class ClobDataSource implements DataSource
{
    /**
     * Opened once at construction. Every getInputStream call returns this same stream, not a fresh
     * one.
     */
    private InputStream             is;

    private String                  name;

    private String                  contentType;

    /**
     *
     * @param rs Result set containing clob field
     * @param index index of the clob field
     * @param name name of the stream
     * @param contentType mime type
     * @throws SQLException if error occurs
     */
    public ClobDataSource(ResultSet rs, int index, String name,
                          String contentType)
            throws SQLException
    {
        // Reads the clob column by position. The other constructor reads it by column name.
        this.is = new ClobInputStream(rs,index);
        this.name = name;
        this.contentType = contentType;
    }

    public ClobDataSource(ResultSet rs, String fieldName, String name,
                          String contentType)
            throws SQLException
    {
        this.is = new ClobInputStream(rs,fieldName);
        this.name = name;
        this.contentType = contentType;
    }

    public String getContentType()
    {
        return contentType;
    }

    public String getName()
    {
        return name;
    }

    public InputStream getInputStream() throws IOException
    {
        return is;
    }

    public OutputStream getOutputStream() throws IOException
    {
        // This source is read-only, so writing always fails with an IOException.
        throw new IOException("Output stream not available");
    }
}
