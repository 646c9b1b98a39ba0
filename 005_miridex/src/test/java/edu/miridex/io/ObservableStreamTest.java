/*
 * Counts bytes through listener-wrapped streams: 10 bytes are copied through a 4-byte buffer,
 * followed by one single-byte write.
 */
package edu.miridex.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ObservableStreamTest {

    @Test
    void listenersCountBytesReadAndWritten() throws Exception {
        AtomicInteger read = new AtomicInteger();
        AtomicInteger written = new AtomicInteger();
        ObservableInputStream in = new ObservableInputStream(new ByteArrayInputStream(new byte[10]));
        in.addListener((source, bytes) -> read.addAndGet(bytes));
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        ObservableOutputStream out = new ObservableOutputStream(sink);
        out.addListener((source, bytes) -> written.addAndGet(bytes));

        byte[] buffer = new byte[4];
        int n;
        // Reads return 4, 4 and then 2 bytes; the loop stops on -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        out.write(1);
        assertEquals(10, read.get());
        // The single-byte write also reaches the listener, with a count of 1, so 10 + 1 = 11.
        assertEquals(11, written.get());
        assertEquals(11, sink.size());
    }
}
