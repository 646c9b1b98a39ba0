package edu.miridex.sql;

/**
 * Connection listener.
 */
public interface ConnectionListener {
    /**
     * Connection was opened.
     *
     * @param openConnectionCount number of open connections
     */
    void connectionOpened(int openConnectionCount);

    /**
     * Connection was closed.
     *
     * @param openConnectionCount number of open connections
     */
    void connectionClosed(int openConnectionCount);
}
