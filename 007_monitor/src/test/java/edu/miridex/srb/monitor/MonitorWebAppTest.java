/*
 * Drives the monitor end to end through one shared embedded server and session, in a fixed order.
 * Each test builds on what earlier ones saved, from the SRB account through the collection and its
 * replica location to syncing, browsing, the event log, the timer and logout. The SRB side is a
 * local file tree whose files the tests write and read directly, and the database is checked with
 * plain SQL through WebApp.value. A request's changes may reach the database only as it ends, so
 * checks that depend on them poll with eventually or waitForSync.
 */
package edu.miridex.srb.monitor;

import static edu.miridex.srb.monitor.WebApp.value;
import static org.junit.jupiter.api.Assertions.*;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import edu.miridex.srb.monitor.hibernate.HibernateUtil;
import edu.miridex.srb.monitor.hibernate.ReplicaFileFacade;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Each job of the monitor, done with HTTP requests as the pages do, against Jetty and MariaDB. */
@TestMethodOrder(OrderAnnotation.class)
class MonitorWebAppTest {
    static final WebApp app = new WebApp();
    /**
     * Local folder the tests treat as the collection /zone/home/coll on host srbhost; start fills
     * it, and the sync tests expect its files to be copied under REPLICA.
     */
    static final Path MASTER = WebApp.SRB.resolve("srbhost/zone/home/coll");
    static final Path REPLICA = WebApp.SRB.resolve("srbhost/zone/replica1");

    @BeforeAll
    static void start() throws Exception {
        WebApp.createDatabase();
        // Clears files left by an earlier run, so the replica starts empty and every copied file
        // comes from this run's syncs.
        deleteTree(WebApp.SRB);
        // Three files at three depths, so a sync has to walk nested directories; createDirectories
        // also makes coll and sub.
        Files.createDirectories(MASTER.resolve("sub/deeper"));
        Files.writeString(MASTER.resolve("a.txt"), "alpha");
        Files.writeString(MASTER.resolve("sub/b.txt"), "beta");
        Files.writeString(MASTER.resolve("sub/deeper/c.txt"), "gamma");
        // The user must exist before start, since sign-in reads users and roles from the database.
        WebApp.addUser("admin", "secret", "Administrator");
        app.start();
        app.signIn("admin", "secret");
    }

    @AfterAll
    static void stop() throws Exception {
        app.stop();
    }

    static void deleteTree(Path root) throws Exception {
        if (Files.exists(root)) {
            try (var paths = Files.walk(root)) {
                // Reverse order visits children before their parents, so each directory is already
                // empty when it is deleted; delete's false result on failure is ignored.
                paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    static String accountId() throws Exception {
        // Relies on the account saved in srbAccountAddEditDelete and yields null before that test
        // has run.
        return value("select id from srb_resource where srb_user='monitor'");
    }

    static String mapId(String name) throws Exception {
        // Null when no map has that name, which is what the delete checks assert.
        return value("select id from replica_map where name='" + name + "'");
    }

    /** Waits for the database to show a value: a request's changes are saved as it ends. */
    static void eventually(String expected, String sql) throws Exception {
        // Up to 50 tries 100 ms apart, about 5 seconds, before the final assertEquals reports the
        // last value seen.
        for (int i = 0; i < 50 && !java.util.Objects.equals(expected, value(sql)); i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, value(sql));
    }

    /** Waits until no collection is syncing any more. */
    static void waitForSync() throws Exception {
        // Gives a just-requested sync time to show Stop sync; without this the loop could end
        // before the pass has begun.
        Thread.sleep(300);
        // At most 200 polls, about 20 seconds, and no failure on timeout; the assertions that
        // follow catch an unfinished pass.
        for (int i = 0; i < 200 && app.get("index.jsp").body().contains("Stop sync"); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    @Order(1)
    void srbAccountAddEditDelete() throws Exception {
        // resourceid 0 asks for a new account, and the saved page lists it with a link that
        // carries the new id.
        HttpResponse<String> page = app.post("SrbAccount", "resourceid", "0", "mcat", "srbhost", "port", "5544",
                "zone", "zone", "username", "monitor", "domain", "sdsc", "password", "secret", "commit", "Save");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("SrbAccount?resourceid=" + accountId()), page.body());

        // An empty mcat field is rejected with a message instead of being saved.
        page = app.post("SrbAccount", "resourceid", "0", "mcat", "", "port", "5544", "zone", "zone",
                "username", "other", "domain", "sdsc", "password", "x", "commit", "Save");
        assertTrue(page.body().contains("Please fill in all fields"));

        app.post("SrbAccount", "resourceid", "0", "mcat", "offline-host", "port", "5544", "zone", "zone",
                "username", "spare", "domain", "sdsc", "password", "x", "commit", "Save");
        String spare = value("select id from srb_resource where srb_user='spare'");
        // Posting the existing id edits spare in place; eventually waits because the change is
        // saved only when the request ends.
        app.post("SrbAccount", "resourceid", spare, "mcat", "offline-host", "port", "6000", "zone", "zone",
                "username", "spare", "domain", "npaci", "password", "x", "commit", "Save");
        eventually("npaci 6000", "select concat(domain, ' ', port) from srb_resource where id=" + spare);
        page = app.get("SrbAccount?resourceid=" + spare);
        assertTrue(page.body().contains("value=\"npaci\""));
        page = app.post("SrbAccount", "resourceid", spare, "remove", "Delete");
        // The quote after the id stops a prefix match: if spare is 2, a link to resourceid=21 must
        // not count.
        assertFalse(page.body().contains("SrbAccount?resourceid=" + spare + "\""), page.body());
        assertNull(value("select id from srb_resource where id=" + spare));
    }

    @Test
    @Order(2)
    void collectionAddEditDeleteWithThePathPicker() throws Exception {
        // Lists the subcollections of /zone/home in the path popup; coll shows because start
        // created its folder.
        String picker = app.get("SrbListCollections?resourceid=" + accountId() + "&directory=/zone/home").body();
        assertTrue(picker.contains("popupBoxLinkClicked('pathBox','collectionPopup','/zone/home/coll')"), picker);

        // locationid 0 selects a new map in the session; the post that follows carries no id and
        // saves to that selection.
        app.get("ReplicaMaster?locationid=0");
        app.post("ReplicaMaster", "name", "Coll", "account", accountId(), "path", "/zone/home/coll", "commit", "Save");
        String id = mapId("Coll");
        assertNotNull(id);
        // Selecting the saved map makes the next save rename it, so Collection keeps the id Coll
        // had.
        app.get("ReplicaMaster?locationid=" + id);
        HttpResponse<String> page = app.post("ReplicaMaster", "name", "Collection", "account", accountId(),
                "path", "/zone/home/coll", "commit", "Save");
        assertEquals(id, mapId("Collection"));
        assertTrue(page.body().contains("ReplicaMaster?locationid=" + id + "\">Collection</a>"), page.body());

        app.get("ReplicaMaster?locationid=0");
        assertTrue(app.post("ReplicaMaster", "name", "", "account", accountId(), "path", "/x", "commit", "Save")
                .body().contains("Please fill in all fields"));
        app.post("ReplicaMaster", "name", "Temp", "account", accountId(), "path", "/zone/home", "commit", "Save");
        // Delete takes no id and removes the map selected by this request.
        app.get("ReplicaMaster?locationid=" + mapId("Temp"));
        app.post("ReplicaMaster", "remove", "Delete");
        assertNull(mapId("Temp"));
    }

    @Test
    @Order(3)
    void replicaLocationAddDeleteWithTheResourceList() throws Exception {
        // The choices come from the srb.resources property that WebApp sets, diskResc and
        // tapeResc, and default marks the selected one.
        String list = app.get("SrbListResources?resourceid=" + accountId() + "&default=tapeResc").body();
        assertTrue(list.contains("<option value=\"diskResc\">diskResc</option>"), list);
        assertTrue(list.contains("<option value=\"tapeResc\" selected=\"selected\">"));

        // New locations attach to the collection selected here.
        app.get("ReplicaMaster?locationid=" + mapId("Collection"));
        app.get("ReplicaSite?replicaid=0");
        assertTrue(app.post("ReplicaSite", "account", accountId(), "path", "", "resource", "diskResc", "commit", "Save")
                .body().contains("Please fill in all fields"));
        HttpResponse<String> page = app.post("ReplicaSite", "account", accountId(), "path", "/zone/replica1",
                "resource", "diskResc", "commit", "Save");
        assertEquals("diskResc", value("select resource from replica_location where path='/zone/replica1'"));
        assertTrue(page.body().contains("/zone/replica1"));

        app.get("ReplicaSite?replicaid=0");
        app.post("ReplicaSite", "account", accountId(), "path", "/zone/replica2", "resource", "tapeResc", "commit", "Save");
        String second = value("select id from replica_location where path='/zone/replica2'");
        app.get("ReplicaSite?replicaid=" + second);
        app.post("ReplicaSite", "remove", "Delete");
        assertNull(value("select id from replica_location where id=" + second));
    }

    @Test
    @Order(4)
    void forceSyncCopiesTheMissingFilesAndTheOverviewShowsTotals() throws Exception {
        String id = mapId("Collection");
        // The redirect is followed, so the final URI shows that ForceSync returns to the overview
        // while the sync carries on.
        HttpResponse<String> page = app.get("ForceSync?masterid=" + id);
        assertTrue(page.uri().getPath().endsWith("index.jsp"));
        waitForSync();
        assertEquals("alpha", Files.readString(REPLICA.resolve("a.txt")));
        assertEquals("beta", Files.readString(REPLICA.resolve("sub/b.txt")));
        assertEquals("gamma", Files.readString(REPLICA.resolve("sub/deeper/c.txt")));
        // One active replica file for each master file: a.txt, sub/b.txt and sub/deeper/c.txt.
        assertEquals("3", value("select count(*) from replica_file where state='A'"));
        String overview = app.get("index.jsp").body();
        // Two neighbouring cells of 3, matched with the overview page's exact newline and indent.
        assertTrue(overview.contains("<td>3</td>\n      <td>3</td>"), overview);
        assertTrue(overview.contains("Force sync"));
        assertNotNull(value("select last_seen from replica_location where path='/zone/replica1'"));
    }

    @Test
    @Order(5)
    void aFileDeletedFromTheMasterIsMarkedMissingOnTheNextPass() throws Exception {
        // Only the master file is removed; its master_files row stays and is marked R rather than
        // deleted.
        Files.delete(MASTER.resolve("a.txt"));
        app.get("ForceSync?masterid=" + mapId("Collection"));
        waitForSync();
        assertEquals("R", value("select file_state from master_files where name='a.txt'"));
        assertEquals("A", value("select file_state from master_files where name='b.txt'"));
        // Exactly one entry, so the earlier pass logged no missing file.
        assertEquals("1", value("select count(*) from activity_log_entry where type=" + LogEnum.MASTER_FILE_MISSING.getType()));
    }

    @Test
    @Order(6)
    void stopSync() throws Exception {
        // A thousand files make the pass last long enough for the stop request to arrive before it
        // ends.
        Files.createDirectories(MASTER.resolve("many"));
        for (int i = 0; i < 1000; i++) {
            Files.writeString(MASTER.resolve("many/f" + i + ".txt"), "x" + i);
        }
        String id = mapId("Collection");
        app.get("ForceSync?masterid=" + id);
        app.get("ForceSync?masterid=" + id + "&stop=yes");
        waitForSync();
        // Fewer than 1000 rows shows the pass stopped early, and equal start and finish counts
        // show that a stopped pass still logs its finish.
        assertTrue(Integer.parseInt(value("select count(*) from master_files where name like 'f%.txt'")) < 1000);
        assertEquals(value("select count(*) from activity_log_entry where type=" + LogEnum.SYNC_START.getType()),
                value("select count(*) from activity_log_entry where type=" + LogEnum.SYNC_FINISH.getType()));
    }

    @Test
    @Order(7)
    void browseTheTreeAndOpenFileDetails() throws Exception {
        String root = app.get("BrowseCollection?collectionid=" + mapId("Collection")).body();
        // a.txt is still listed after its master file was deleted, since its row remains.
        assertTrue(root.contains(">sub</a>"), root);
        assertTrue(root.contains(">a.txt</a>"));
        // Directory paths are stored relative to the collection, with a slash at each end.
        String sub = value("select id from monitored_directory where path='/sub/'");
        assertTrue(app.get("BrowseCollection?directoryid=" + sub).body().contains(">b.txt</a>"));
        String details = app.get("ShowFileDetails?fileid=" + value("select id from master_files where name='b.txt'")).body();
        assertTrue(details.contains("<h2>b.txt</h2>"), details);
        assertTrue(details.contains("<td>/sub/</td>"));
        assertTrue(details.contains("<td>diskResc</td>"));
        // Only checks that the page's script is served.
        assertTrue(app.get("browse.jsp?collectionid=1").body().contains("function setFileDetails(id)"));
    }

    @Test
    @Order(8)
    void eventLogFiltersAndPages() throws Exception {
        String latest = app.get("EventLog?count=5").body();
        // Splitting on <tr> gives one more piece than there are rows, so count 5 yields 6 rows: a
        // header plus five entries.
        assertEquals(6, latest.split("<tr>").length - 1, latest);
        String max = value("select max(id) from activity_log_entry");
        assertTrue(latest.contains("<td>" + max + "</td>"));
        String start = String.valueOf(Long.parseLong(max) - 4);
        // With max 40, start is 36 and the page shows 35 but not 40, so it lists ids below top.
        String older = app.get("EventLog?top=" + start + "&count=5").body();
        assertTrue(older.contains("<td>" + (Long.parseLong(start) - 1) + "</td>"), older);
        assertFalse(older.contains("<td>" + max + "</td>"));

        // toggletype flips a filter kept in the session: the first request shows only missing-file
        // entries with the box checked, and the same request again turns the filter off.
        String missing = app.get("EventLog?toggletype=missing&count=20").body();
        assertTrue(missing.contains("MASTER_FILE_MISSING"));
        assertFalse(missing.contains("SYNC_START"));
        assertTrue(missing.contains("checked onclick=\"location='EventLog?toggletype=missing"));
        assertTrue(app.get("EventLog?toggletype=missing&count=20").body().contains("SYNC_START"));

        // one collection's newest entries while the newest ids belong to no collection
        String coll = mapId("Collection");
        String newest = value("select max(id) from activity_log_entry where replica_map_id=" + coll);
        try (java.sql.Connection c = WebApp.connect()) {
            // Five entries with no collection and larger ids than any of the collection's, so a
            // filter that took the newest ids first would miss newest.
            c.createStatement().executeUpdate("INSERT INTO activity_log_entry (type, message) VALUES (0,'x'),(0,'x'),(0,'x'),(0,'x'),(0,'x')");
        }
        String own = app.get("EventLog?replicasite=" + coll + "&count=5").body();
        // Clears the collection filter for later requests; own was fetched before this.
        app.get("EventLog?replicasite=-1");
        assertTrue(own.contains("<td>" + newest + "</td>"), own);
        assertEquals(6, own.split("<tr>").length - 1, own);

        // the count of inactive replicas per collection
        try {
            // Element 0 of each row is a Long count, and the counts must add up to all replica
            // files that are not active.
            assertEquals(Long.parseLong(value("select count(*) from replica_file where state != 'A'")), ReplicaFileFacade
                    .countInactiveReplicas().stream().mapToLong(row -> (Long) ((Object[]) row)[0]).sum());
        } finally {
            // Closes the Hibernate session even when the assertion fails.
            HibernateUtil.closeSession();
        }
    }

    @Test
    @Order(9)
    void automaticSyncFromTheTimer() throws Exception {
        Path timer = WebApp.SRB.resolve("srbhost/zone/home/timer");
        Files.createDirectories(timer);
        Files.writeString(timer.resolve("t.txt"), "tick");
        app.get("ReplicaMaster?locationid=0");
        app.post("ReplicaMaster", "name", "Timed", "account", accountId(), "path", "/zone/home/timer", "commit", "Save");
        app.get("ReplicaSite?replicaid=0");
        app.post("ReplicaSite", "account", accountId(), "path", "/zone/replica-timer", "resource", "diskResc", "commit", "Save");
        // No ForceSync here: the restarted web app has to sync the new collection from its timer.
        app.restart();
        Path copy = WebApp.SRB.resolve("srbhost/zone/replica-timer/t.txt");
        // Up to 100 checks 100 ms apart, about 10 seconds.
        for (int i = 0; i < 100 && !Files.exists(copy); i++) {
            Thread.sleep(100);
        }
        assertEquals("tick", Files.readString(copy));
        // Lets the timed pass finish so it does not run into the logout test.
        waitForSync();
    }

    @Test
    @Order(10)
    void logoutEndsTheSession() throws Exception {
        app.get("ReplicaMaster?locationid=" + mapId("Collection"));
        // The collection selected in the session names the locations page.
        assertTrue(app.get("ReplicaSite").body().contains("Replica locations of Collection"));
        // the next page asks to sign in again
        HttpResponse<String> page = app.get("Logout");
        // Logout redirects to login.jsp, and the next protected page shows the login form instead.
        assertTrue(page.uri().getPath().endsWith("login.jsp"));
        assertTrue(app.get("ReplicaSite").body().contains("j_security_check"));
        app.signIn("admin", "secret");
        HttpResponse<String> after = app.get("ReplicaSite");
        // The new session has no collection selected, so ReplicaSite redirects to ReplicaMaster.
        assertTrue(after.uri().getPath().endsWith("ReplicaMaster"));
        assertFalse(after.body().contains("Replica locations of"));
    }
}
