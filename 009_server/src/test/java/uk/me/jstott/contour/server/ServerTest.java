/*
 * Starts the contour server in a daemon thread, backed by a local MySQL database seeded with four
 * processed rows, and copies its standard output so tests can look for its log messages. Plain
 * socket clients drive the server by exchanging serialized Protocol and WorkUnit objects. The
 * tests run in a fixed order and share the one server's state: an idle consumer waits, two
 * producers take both ranges and queue four units, consumers process those units, and the last
 * test starts a second server. The progress-window checks need a display, because they look for a
 * showing ProducerFrame.
 */
package uk.me.jstott.contour.server;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import uk.me.jstott.contour.shared.Protocol;
import uk.me.jstott.contour.shared.Settings;
import uk.me.jstott.contour.shared.WorkRange;
import uk.me.jstott.contour.shared.WorkUnit;

/** One server for the whole run, driven by small producer and consumer clients over loopback. */
@TestMethodOrder(OrderAnnotation.class)
class ServerTest {
    /**
     * The settings file sets only the database host, so the server uses the default database name
     * and login from Settings, which match this URL and credentials.
     */
    static final String DB = "jdbc:mysql://127.0.0.1:3306/contour";
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * Test 7 reassigns this, so every Client connects to whichever server was started most
     * recently.
     */
    static int port;

    /** A client connection: identifies itself on opening. */
    static class Client implements AutoCloseable {
        final Socket socket;
        final ObjectOutputStream out;
        final ObjectInputStream in;

        /**
         * The output stream is made first because the ObjectInputStream constructor blocks until
         * it reads the peer's stream header; the flush in send then also pushes this side's
         * header.
         */
        Client(int status) throws Exception {
            socket = new Socket("127.0.0.1", port);
            out = new ObjectOutputStream(socket.getOutputStream());
            in = new ObjectInputStream(socket.getInputStream());
            send(new Protocol(status));
        }

        void send(Object o) throws Exception {
            out.writeObject(o);
            out.flush();
        }

        public void close() throws Exception {
            socket.close();
        }
    }

    @BeforeAll
    static void startServer() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File settings = File.createTempFile("contour", ".properties");
        // A queue size of 10 and ranges X 0..1, Y 0..0 give exactly two ranges, (0,0) and (1,0),
        // which test 3 expects.
        Files.writeString(settings.toPath(), "SERVER_PORT=" + port + "\nSERVER_QUEUE_SIZE=10\n"
                + "SERVER_DB_HOST=127.0.0.1\nRANGE_X0=0\nRANGE_X1=1\nRANGE_Y0=0\nRANGE_Y1=0\n");
        try (Connection c = DriverManager.getConnection(DB, "contour", "contour")) {
            c.createStatement().executeUpdate("DELETE FROM processed");
            // Seeds one row for each range at z 0 and 1; test 6 counts these same four rows once
            // they are marked done.
            c.createStatement().executeUpdate("INSERT INTO processed (x, y, z) VALUES (0,0,0),(0,0,1),(1,0,0),(1,0,1)");
        }
        PrintStream console = System.out;
        // Every byte the server prints goes both to LOG and to the real console; autoflush is on.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public synchronized void write(int b) {
                LOG.write(b);
                console.write(b);
            }
        }, true));
        // Server.main blocks while serving, so it runs in a daemon thread that cannot keep the JVM
        // alive after the tests.
        Thread server = new Thread(() -> {
            try {
                Server.main(new String[] {settings.getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        server.setDaemon(true);
        server.start();
        // The result is not checked, so a server that fails to start shows up as failures in the
        // later tests.
        logged("Waiting for new consumers");
    }

    static synchronized String log() {
        return LOG.toString();
    }

    /** Waits up to 5 s for the text to appear in the server's log. */
    static boolean logged(String text) throws InterruptedException {
        // Polls 50 times at 100 ms intervals. It searches the whole log, so text logged earlier in
        // the run also counts.
        for (int i = 0; i < 50 && !log().contains(text); i++) {
            Thread.sleep(100);
        }
        return log().contains(text);
    }

    @Test
    @Order(1)
    void unknownIdentificationIsLogged() throws Exception {
        // Status 9 matches none of the Protocol constants.
        try (Client c = new Client(9)) {
            assertTrue(logged("Got unknow protocol"));
        }
    }

    @Test
    @Order(2)
    void consumerWaitsWhileProducersWork() throws Exception {
        // No producer has queued anything yet, so the consumer is told to wait, and the test
        // expects a wait of 10 seconds.
        try (Client consumer = new Client(Protocol.CONSUMER)) {
            Protocol p = (Protocol) consumer.in.readObject();
            assertEquals(Protocol.WAIT, p.getStatus());
            assertEquals(10, p.getWait());
        }
    }

    @Test
    @Order(3)
    void twoProducersShareTheRangesAndQueueTheirUnits() throws Exception {
        Set<String> ranges = new HashSet<>();
        try (Client first = new Client(Protocol.PRODUCER); Client second = new Client(Protocol.PRODUCER)) {
            // each takes one range before either finishes its own
            List<Client> producers = List.of(first, second);
            List<WorkRange> taken = new ArrayList<>();
            for (Client producer : producers) {
                Protocol p = (Protocol) producer.in.readObject();
                assertEquals(Protocol.WORK_RANGE, p.getStatus());
                taken.add(p.getWorkRange());
            }
            for (int i = 0; i < 2; i++) {
                WorkRange r = taken.get(i);
                Client producer = producers.get(i);
                ranges.add(r.getX() + "," + r.getY());
                for (int z = 0; z < 2; z++) {
                    Protocol unit = new Protocol(Protocol.WORK_UNIT);
                    unit.setWorkUnit(new WorkUnit(r.getX(), r.getY(), z));
                    producer.send(unit);
                }
                producer.send(new Protocol(Protocol.STOP));
                // After STOP the server sends no reply and ends the connection, so the next read
                // hits end of stream.
                assertThrows(EOFException.class, () -> producer.in.readObject());
            }
        }
        assertEquals(Set.of("0,0", "1,0"), ranges);
    }

    /**
     * Keeps the last showing ProducerFrame among all frames and fails when none exists, for
     * example on a headless run.
     */
    static List<String> progressWindow() {
        Frame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof ProducerFrame && f.isShowing()) {
                frame = f;
            }
        }
        assertNotNull(frame, "progress window (needs a display)");
        List<String> texts = new ArrayList<>();
        labels(frame, texts);
        return texts;
    }

    @Test
    @Order(4)
    void progressWindowShowsTheCounts() {
        List<String> texts = progressWindow();
        // Expects the last unit's x, y, z and four queued units against the queue size of 10.
        assertTrue(texts.contains("1, 0, 1"), texts.toString());
        assertTrue(texts.contains("4 / 10"), texts.toString());
        // each finished producer: done 1 of a total of 1
        for (int i = 0; i < 2; i++) {
            int row = texts.indexOf("Producer " + i);
            // Each "Producer i" label is followed by its done and total counts: one range each.
            assertEquals(List.of("1", "1"), texts.subList(row + 1, row + 3), texts.toString());
        }
    }

    static void labels(Container c, List<String> texts) {
        for (Component child : c.getComponents()) {
            // JLabel is itself a Container, so it is tested first and its children are never
            // walked.
            if (child instanceof JLabel) {
                texts.add(((JLabel) child).getText());
            } else if (child instanceof Container) {
                labels((Container) child, texts);
            }
        }
    }

    @Test
    @Order(5)
    void droppedConsumerGivesItsUnitBack() throws Exception {
        // The server sends a bare WorkUnit, not one wrapped in Protocol. Closing without a reply
        // makes the server put that unit back.
        try (Client consumer = new Client(Protocol.CONSUMER)) {
            assertTrue(consumer.in.readObject() instanceof WorkUnit);
        }
        assertTrue(logged("Returning work unit"));
    }

    @Test
    @Order(6)
    void consumerProcessesEveryUnitThenStopsOnceProducersFinished() throws Exception {
        Set<String> units = new HashSet<>();
        try (Client consumer = new Client(Protocol.CONSUMER)) {
            while (true) {
                Object o = consumer.in.readObject();
                if (o instanceof WorkUnit) {
                    WorkUnit u = (WorkUnit) o;
                    units.add(u.getX() + "," + u.getY() + "," + u.getZ());
                    Protocol result = new Protocol(Protocol.WORK_UNIT);
                    result.setTile(new byte[] {1, 2, 3});
                    result.setProcessTime(42);
                    consumer.send(result);
                } else if (((Protocol) o).getStatus() == Protocol.STOP) {
                    break;
                }
            }
        }
        // Four distinct units means the unit dropped in test 5 was handed out again.
        assertEquals(4, units.size());
        try (Connection c = DriverManager.getConnection(DB, "contour", "contour")) {
            ResultSet rs = c.createStatement().executeQuery(
                    "SELECT COUNT(*) FROM processed WHERE done AND `time`=42 AND ip='127.0.0.1' AND `date` IS NOT NULL");
            rs.next();
            assertEquals(4, rs.getInt(1));
        }
        List<String> window = progressWindow();
        // With every unit processed, the queue is back to empty.
        assertTrue(window.contains("0 / 10"), window.toString());
    }

    @Test
    @Order(7)
    void moreRangesThanBeforeStartAndAnUnfinishedRangeGoesBack() throws Exception {
        // a second server over 41 x 41 ranges
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The static settings are changed directly, and new Server() is called instead of main, so
        // no settings file is reread; X and Y 0..40 give 41 x 41 = 1681 ranges.
        Settings.SERVER_PORT = port;
        Settings.RANGE_X1 = 40;
        Settings.RANGE_Y1 = 40;
        Thread second = new Thread(() -> {
            try {
                new Server();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        second.setDaemon(true);
        second.start();
        Client producer = null;
        // Retries for up to 5 seconds while the second server starts listening; only refused
        // connections are retried.
        for (int i = 0; i < 50 && producer == null; i++) {
            try {
                producer = new Client(Protocol.PRODUCER);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        assertNotNull(producer, "second server listening");
        // The producer takes a range and disconnects without sending units, so the server should
        // return the range.
        try (Client p = producer) {
            assertEquals(Protocol.WORK_RANGE, ((Protocol) p.in.readObject()).getStatus());
        }
        assertTrue(logged("Returning work range"));
    }

    @AfterAll
    static void removeTheRows() throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "contour", "contour")) {
            c.createStatement().executeUpdate("DELETE FROM processed");
        }
    }
}
