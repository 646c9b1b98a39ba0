package br.com.veltazo.biblioteca;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;

/** The printers of the tests: a socat pseudo-terminal pair, a loopback listener, the CUPS queue. */
class Devices {
    static final Path QUEUE_OUTPUT = Paths.get("/var/spool/veltazo/DR700.prn");

    /** A serial printer: a socat pseudo-terminal; the program writes to {@link #port}, socat hands on what it receives. */
    static class SerialPair implements AutoCloseable {
        final Process socat;
        final String port;

        SerialPair(Path dir) throws Exception {
            port = dir.resolve("ttyPrinter").toString();
            socat = new ProcessBuilder("socat", "-u", "pty,raw,echo=0,link=" + port, "STDOUT").start();
            for (int i = 0; i < 50 && !Files.exists(Paths.get(port)); i++) {
                Thread.sleep(100);
            }
        }

        /** Starts collecting what reaches the printer. */
        Capture capture() {
            return new Capture(socat.getInputStream());
        }

        public void close() throws Exception {
            socat.destroy();
            socat.waitFor();
            Files.deleteIfExists(Paths.get(port));
        }
    }

    /** What a serial printer receives, read on its own thread. */
    static class Capture {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private volatile long last = System.currentTimeMillis();

        Capture(InputStream in) {
            Thread reader = new Thread(() -> {
                byte[] buffer = new byte[4096];
                try (in) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        synchronized (out) {
                            out.write(buffer, 0, n);
                        }
                        last = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    // the line was closed
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        /** Called once the print has returned: what arrived, when the line has been quiet for 1 s. */
        byte[] received() throws InterruptedException {
            last = System.currentTimeMillis();
            while (System.currentTimeMillis() - last < 1000) {
                Thread.sleep(50);
            }
            synchronized (out) {
                return out.toByteArray();
            }
        }
    }

    /** A network printer on 127.0.0.1:9100 (the port the library uses): everything one connection sends. */
    static CompletableFuture<byte[]> networkPrinter() throws Exception {
        ServerSocket server = new ServerSocket(9100, 1, InetAddress.getLoopbackAddress());
        return CompletableFuture.supplyAsync(() -> {
            try (server; Socket s = server.accept()) {
                return s.getInputStream().readAllBytes();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    static long queueSize() throws Exception {
        return Files.exists(QUEUE_OUTPUT) ? Files.size(QUEUE_OUTPUT) : 0;
    }

    /** What the CUPS queue received after the given size, once it has arrived. */
    static String queueSince(long size, String expected) throws Exception {
        String text = "";
        for (int i = 0; i < 150 && !text.contains(expected); i++) {
            Thread.sleep(100);
            if (Files.exists(QUEUE_OUTPUT)) {
                byte[] all = Files.readAllBytes(QUEUE_OUTPUT);
                text = new String(all, (int) Math.min(size, all.length), (int) Math.max(0, all.length - size), "ISO-8859-1");
            }
        }
        return text;
    }

    static String text(byte[] bytes) throws Exception {
        return new String(bytes, "ISO-8859-1");
    }
}
