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

    /** A serial printer: the program writes to {@link #port}, the test reads the other end. */
    static class SerialPair implements AutoCloseable {
        final Process socat;
        final String port;
        final Path other;

        SerialPair(Path dir) throws Exception {
            port = dir.resolve("ttyPrinter").toString();
            other = dir.resolve("ttyTest");
            socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + other)
                    .redirectErrorStream(true).start();
            for (int i = 0; i < 50 && !(Files.exists(other) && Files.exists(Paths.get(port))); i++) {
                Thread.sleep(100);
            }
        }

        /** Collects what reaches the far end until the print returns and the line is quiet. */
        CompletableFuture<byte[]> capture() throws Exception {
            InputStream opened = new java.io.FileInputStream(other.toFile());
            return CompletableFuture.supplyAsync(() -> {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = opened) {
                    byte[] buffer = new byte[4096];
                    long quietSince = System.currentTimeMillis();
                    while (System.currentTimeMillis() - quietSince < 1500) {
                        if (in.available() > 0) {
                            out.write(buffer, 0, in.read(buffer));
                            quietSince = System.currentTimeMillis();
                        } else {
                            Thread.sleep(20);
                        }
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return out.toByteArray();
            });
        }

        public void close() {
            socat.destroy();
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
