package edu.miridex.io;

/**
 * Input stream listener.
 */
public interface InputStreamListener {
    /**
     * Bytes were read from the provided data source.
     *
     * @param dataSource underlying data source of the input stream
     * @param bytes      number of bytes read
     */
    void bytesRead(Object dataSource, int bytes);
}
