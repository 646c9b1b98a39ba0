package edu.miridex.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * I/O helpers.
 */
public class IO {
    /**
     * Close quietly; null is ignored.
     *
     * @param c closeable
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
