/*
 * Exercises the accounts service by building GWT-RPC request bodies by hand, posting them to
 * UserAccounts with the signed-in Administrator's session, and reading users and user_roles back
 * with SQL. start looks up the serialization policy name among the compiled module's files and
 * adds two users through the service. The tests are not ordered, so most of them add and change
 * users of their own, while alice and bob come from start.
 */
package edu.miridex.srb.monitor;

import static edu.miridex.srb.monitor.WebApp.value;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The accounts page's GWT-RPC service, called over HTTP as the compiled page calls it. */
class UserAccountsRpcTest {
    static final WebApp app = new WebApp();
    static final String SERVICE = "edu.miridex.srb.monitor.client.communication.ManageAccounts";
    /**
     * Name of the .gwt.rpc file without its extension; if several files match, the one listed last
     * is kept, and it stays null if none does.
     */
    static String policy;

    @BeforeAll
    static void start() throws Exception {
        WebApp.createDatabase();
        // Needs the GWT compile output under target/gwt; if that folder is missing, listFiles
        // returns null and the loop throws.
        for (File f : new File("target/gwt/SRBMonitor").listFiles()) {
            if (f.getName().endsWith(".gwt.rpc")) {
                policy = f.getName().replace(".gwt.rpc", "");
            }
        }
        // the first Administrator is made with SQL, as the README says
        WebApp.addUser("root", "r00t", "Administrator");
        app.start();
        app.signIn("root", "r00t");
        // alice and bob are made through the service so that later tests can sign in as them or
        // change them.
        call("addUser", "Administrator", "alice", "a1", "a1");
        call("addUser", "Browse", "bob", "b1", "b1");
    }

    @AfterAll
    static void stop() throws Exception {
        app.stop();
    }

    /** A GWT-RPC call with String parameters; returns the response body. */
    static String call(String method, String... params) throws Exception {
        String base = app.url("SRBMonitor/");
        // String table entries 1 to 4: module base, policy, service interface and method.
        StringBuilder strings = new StringBuilder(base + "|" + policy + "|" + SERVICE + "|" + method + "|");
        // The payload opens with indices 1 to 4 and then the parameter count.
        StringBuilder payload = new StringBuilder("1|2|3|4|" + params.length + "|");
        if (params.length > 0) {
            // Entry 5 is the parameter type, named once and referenced once for each parameter, so
            // every parameter is sent as a String.
            strings.append("java.lang.String|");
            payload.append("5|".repeat(params.length));
        }
        for (int i = 0; i < params.length; i++) {
            strings.append(params[i]).append('|');
            // Each value gets its own entry from 6 up, so addUser with 4 parameters sends the
            // payload 1|2|3|4|4|5|5|5|5|6|7|8|9|.
            payload.append(6 + i).append('|');
        }
        // Size of the string table: for those 4 parameters 4 + 1 + 4 = 9, and with none just the 4
        // fixed entries.
        int count = 4 + (params.length > 0 ? 1 + params.length : 0);
        // Sent with the shared browser, so the call carries whoever is signed in.
        HttpResponse<String> response = app.browser.send(HttpRequest.newBuilder(URI.create(app.url("UserAccounts")))
                .header("Content-Type", "text/x-gwt-rpc; charset=utf-8")
                .header("X-GWT-Permutation", policy).header("X-GWT-Module-Base", base)
                .POST(HttpRequest.BodyPublishers.ofString("7|0|" + count + "|" + strings + payload)).build(),
                HttpResponse.BodyHandlers.ofString());
        // The service answers //OK even when it refuses a change, so the refusal tests check the
        // database instead.
        assertTrue(response.body().startsWith("//OK"), response.body());
        return response.body();
    }

    static String roles(String user) throws Exception {
        // Roles joined by commas in name order, or null when the user has none.
        return value("select group_concat(rolename order by rolename) from user_roles where username='" + user + "'");
    }

    @Test
    void listUsersWithTheirRolesAndTheRoleChoices() throws Exception {
        String map = call("getUserMap");
        assertTrue(map.contains("\"alice\"") && map.contains("\"Administrator\"") && map.contains("\"bob\""), map);
        assertTrue(call("getRolesList").contains("\"Collection Manager\""));
    }

    @Test
    void addUserRefusesATakenNameOrMismatchedPasswords() throws Exception {
        call("addUser", "Status", "carol", "c1", "c1");
        assertEquals("Status", roles("carol"));
        // A taken name leaves carol's role as it was.
        call("addUser", "Browse", "carol", "x", "x");
        assertEquals("Status", roles("carol"));
        // Mismatched passwords create no user.
        call("addUser", "Browse", "dave", "d1", "d2");
        assertNull(value("select id from users where username='dave'"));
    }

    @Test
    void deleteUsers() throws Exception {
        call("addUser", "Browse", "erin", "e1", "e1");
        call("addUser", "Browse", "frank", "f1", "f1");
        call("removeUser", "erin");
        call("removeUser", "frank");
        assertNull(value("select id from users where username in ('erin', 'frank')"));
        assertNull(roles("erin"));
    }

    @Test
    void changePasswordIsSaved() throws Exception {
        call("changePassword", "bob", "new", "new");
        // Polls for up to about 5 seconds, since the password is saved only when the request ends.
        for (int i = 0; i < 50 && !"new".equals(value("select password from users where username='bob'")); i++) {
            Thread.sleep(100);
        }
        assertEquals("new", value("select password from users where username='bob'"));
        call("changePassword", "bob", "other", "typo");
        // A fixed wait, because an unchanged value cannot be polled for.
        Thread.sleep(300);
        assertEquals("new", value("select password from users where username='bob'"));
    }

    @Test
    void addAndRemoveARoleForSeveralUsers() throws Exception {
        call("addUser", "Browse", "gina", "g1", "g1");
        call("addUser", "Browse", "hank", "h1", "h1");
        for (String user : new String[] {"gina", "hank"}) {
            call("addRole", user, "Status");
        }
        assertEquals("Browse,Status", roles("gina"));
        assertEquals("Browse,Status", roles("hank"));
        for (String user : new String[] {"gina", "hank"}) {
            call("removeRole", user, "Browse");
        }
        assertEquals("Status", roles("gina"));
        assertEquals("Status", roles("hank"));
    }

    @Test
    void signInWithTheAccountsAndRolesOfThePage() throws Exception {
        // Kept so that the Administrator's session is restored whatever the outcome.
        HttpClient admin = app.browser;
        try {
            call("addUser", "Status", "ivy", "i1", "i1");
            // without signing in, pages and the service lead to the login page
            app.browser = WebApp.newBrowser();
            assertTrue(app.get("index.jsp").body().contains("j_security_check"));
            assertTrue(app.post("UserAccounts").body().contains("j_security_check"));
            assertTrue(app.signIn("ivy", "wrong").uri().toString().endsWith("login.jsp?error=1"));
            // Status views, but neither syncs nor manages accounts
            assertTrue(app.signIn("ivy", "i1").body().contains("Monitored collections"));
            // Status may sign in, but ForceSync and the GWT page are forbidden to it.
            assertEquals(403, app.get("ForceSync").statusCode());
            assertEquals(403, app.get("SRBMonitor.jsp").statusCode());
            // an Administrator reaches everything
            app.signIn("alice", "a1");
            assertEquals(200, app.get("SRBMonitor.jsp").statusCode());
            assertEquals(200, app.get("SrbAccount").statusCode());
            // a changed password and a role taken away apply at the next sign-in
            app.browser = admin;
            call("changePassword", "ivy", "i2", "i2");
            call("removeRole", "ivy", "Status");
            Thread.sleep(300);
            // The old password fails; the new one signs in, but with no role left the landing page
            // is forbidden.
            assertTrue(app.signIn("ivy", "i1").uri().toString().endsWith("login.jsp?error=1"));
            assertEquals(403, app.signIn("ivy", "i2").statusCode());
        } finally {
            app.browser = admin;
        }
    }
}
