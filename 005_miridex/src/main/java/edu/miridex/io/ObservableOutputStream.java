package edu.miridex.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Output stream wrapper that notifies listeners when bytes are written.
 */
public class ObservableOutputStream extends FilterOutputStream {
    /**
     * Listeners are notified in insertion order, and duplicates are notified once per entry.
     */
    private List<OutputStreamListener> listeners =
            new LinkedList<OutputStreamListener>();

    /**
     * Passthrough constructor.
     *
     * @param os wrapped output stream
     */
    public ObservableOutputStream(OutputStream os) {
        super(os);
    }

    /**
     * Add a new listener.
     *
     * @param listener listener
     * @return success
     */
    public boolean addListener(OutputStreamListener listener) {
        return listeners.add(listener);
    }

    /**
     * Remove the specific listener.
     *
     * @param listener listener
     * @return success
     */
    public boolean removeListener(OutputStreamListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Remove all listeners.
     */
    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void write(int b) throws IOException {
        super.write(b);
        // Fires only after the byte was written; if the write throws, no event is sent.
        fireBytesWrittenEvent(1);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        // Goes through the three-argument overload, so the whole length is reported in a single
        // event.
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int len) throws IOException {
        // write straight to the wrapped stream so bytes are not also
        // reported one at a time through write(int)
        out.write(buffer, offset, len);
        // Reports the requested length, including zero. A failed write throws before this line, so
        // nothing is reported for it.
        fireBytesWrittenEvent(len);
    }

    /**
     * Fire the bytes written event to all listeners.
     *
     * @param bytes number of bytes written
     */
    private void fireBytesWrittenEvent(int bytes) {
        for (OutputStreamListener listener : listeners) {
            // Listeners receive the wrapped stream as the data source, not this wrapper.
            listener.bytesWritten(out, bytes);
        }
    }

}
