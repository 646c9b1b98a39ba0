package edu.miridex.io;

/**
 * Output stream listener.
 */
public interface OutputStreamListener {
    /**
     * Bytes were written to the provided data source.
     *
     * @param dataSource destination
     * @param bytes      number of bytes written
     */
    void bytesWritten(Object dataSource, int bytes);
}
