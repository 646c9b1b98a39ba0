package edu.miridex.io;

/**
 * Simple impl that does nothing.
 */
public class DefaultInputStreamListener implements InputStreamListener {
    /**
     * Ignores every notification, so it can be used wherever a listener is required but nothing
     * should happen.
     */
    @Override
    public void bytesRead(Object dataSource, int bytes) {
    }
}
