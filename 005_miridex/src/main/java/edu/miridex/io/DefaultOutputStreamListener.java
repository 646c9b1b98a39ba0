package edu.miridex.io;

/**
 * Simple impl that does nothing.
 */
public class DefaultOutputStreamListener implements OutputStreamListener {
    /**
     * Ignores every notification, so it can be used wherever a listener is required but nothing
     * should happen.
     */
    @Override
    public void bytesWritten(Object dataSource, int bytes) {
    }
}
