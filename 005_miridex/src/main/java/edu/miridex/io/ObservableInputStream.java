package edu.miridex.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Input stream wrapper that notifies a listener when bytes are read.
 * <p/>
 * Note that not all methods invoke the {@link #read} methods.
 */
public class ObservableInputStream extends FilterInputStream {
    /**
     * Listeners are notified in the order they were added. A listener added twice is notified
     * twice, and one remove call drops only one of those entries.
     */
    List<InputStreamListener> listeners = new LinkedList<InputStreamListener>();

    /**
     * Passthrough constructor.
     *
     * @param is underlying stream
     */
    public ObservableInputStream(InputStream is) {
        super(is);
    }

    /**
     * Add a new listener.
     *
     * @param listener listener
     * @return success
     */
    public boolean addListener(InputStreamListener listener) {
        return listeners.add(listener);
    }

    /**
     * Remove a listener.
     *
     * @param listener listener
     * @return success
     */
    public boolean removeListener(InputStreamListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Clear the listener list.
     */
    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public int read() throws IOException {
        int ch = super.read();
        // End of stream (-1) fires no event; each byte actually returned counts as one.
        if (ch != -1) {
            fireBytesReadEvent(1);
        }
        return ch;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Goes through the three-argument overload, so the event fires once for the whole chunk.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int readCount = super.read(buffer, off, len);
        // Neither -1 at end of stream nor a zero-length read is reported.
        if (readCount > 0) {
            fireBytesReadEvent(readCount);
        }
        return readCount;
    }

    /**
     * Fire the bytes read event to all listeners.
     *
     * @param bytes number of bytes read
     */
    private void fireBytesReadEvent(int bytes) {
        for (InputStreamListener listener : listeners) {
            // Listeners receive the wrapped stream, not this wrapper, as the data source.
            listener.bytesRead(in, bytes);
        }
    }
}
