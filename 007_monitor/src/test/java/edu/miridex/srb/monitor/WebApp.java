/*
 * Runs the monitor web app in an embedded Jetty on a free port and gives tests a browser-like
 * client plus direct JDBC access to the same test database. createDatabase rebuilds the tables and
 * addUser seeds accounts before start. signIn then logs in through the container's form login and
 * keeps the credentials, so restart can log in again after a redeploy. get and post send requests
 * with the current browser, whose cookie manager holds the session, and url resolves paths against
 * the port Jetty bound.
 */
package edu.miridex.srb.monitor;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.eclipse.jetty.security.JDBCLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app in an embedded Jetty 9.4 over the tests' database monitor_test and an SRB tree under
 * target/srb, and a browser-like client with its session cookie.
 */
class WebApp {
    static final String DB = "jdbc:mysql://127.0.0.1:3306/monitor_test";
    /**
     * Absolute, so the srb.root property names the same folder whatever directory the web app
     * resolves paths against.
     */
    static final Path SRB = Paths.get("target/srb").toAbsolutePath();

    /**
     * Port 0 lets the system pick a free port, and url reads the one actually bound.
     */
    final Server server = new Server(0);
    final WebAppContext context = new WebAppContext();
    /**
     * Replaced by signIn and by tests that switch users; signedIn keeps the last credentials for
     * restart.
     */
    HttpClient browser = newBrowser();
    String[] signedIn;

    static HttpClient newBrowser() {
        // A fresh cookie manager gives each client its own session; redirects are followed, so a
        // response is the final page and its uri shows where it ended.
        return HttpClient.newBuilder().cookieHandler(new CookieManager())
                .followRedirects(HttpClient.Redirect.NORMAL).build();
    }

    /** Empty tables made from the shipped schema. */
    static void createDatabase() throws Exception {
        String schema = Files.readString(Paths.get("src/main/resources/sql/monitor.sql"));
        // Keeps only what follows USE monitor;, so the statements run in monitor_test instead of
        // switching databases.
        schema = schema.substring(schema.indexOf("USE monitor;") + "USE monitor;".length());
        try (Connection c = connect(); Statement s = c.createStatement()) {
            // Foreign key checks are off while dropping, so the tables can go in any order.
            s.execute("SET FOREIGN_KEY_CHECKS=0");
            for (String table : new String[] {"activity_log_entry", "replica_file", "master_files", "monitored_directory",
                    "replica_location", "replica_map", "srb_resource", "users", "user_roles"}) {
                s.execute("DROP TABLE IF EXISTS " + table);
            }
            s.execute("SET FOREIGN_KEY_CHECKS=1");
            // Statements are split at each semicolon, so the schema must hold none inside a
            // statement; blank pieces, such as the one after the last semicolon, are skipped.
            for (String statement : schema.split(";")) {
                if (!statement.trim().isEmpty()) {
                    s.execute(statement);
                }
            }
        }
    }

    /** A user with roles, as the User Accounts page writes them. */
    static void addUser(String name, String password, String... roles) throws Exception {
        // Writes one users row and one user_roles row per role, with the password stored as given.
        try (Connection c = connect();
                PreparedStatement user = c.prepareStatement("INSERT INTO users (username, password) VALUES (?, ?)");
                PreparedStatement role = c.prepareStatement("INSERT INTO user_roles (username, rolename) VALUES (?, ?)")) {
            user.setString(1, name);
            user.setString(2, password);
            user.executeUpdate();
            for (String r : roles) {
                role.setString(1, name);
                role.setString(2, r);
                role.executeUpdate();
            }
        }
    }

    static Connection connect() throws Exception {
        return DriverManager.getConnection(DB, "monitor", "monitor");
    }

    static String value(String sql) throws Exception {
        try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            // First column of the first row, or null when there is no row or the value is SQL
            // NULL.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    void start() throws Exception {
        // Set before the server starts, so the web app finds the SRB root and the resource list.
        System.setProperty("srb.root", SRB.toString());
        System.setProperty("srb.resources", "diskResc,tapeResc");
        context.setContextPath("/");
        // Serves the webapp sources and the GWT output as one document root.
        context.setBaseResource(new ResourceCollection(new String[] {"src/main/webapp", "target/gwt"}));
        context.setOverrideDescriptor("src/test/resources/override-web.xml");
        // the jetty:run login service over the tests' database
        Path realm = Files.createTempFile("jdbcRealm", ".properties");
        Files.writeString(realm, Files.readString(Paths.get("src/main/jetty/jdbcRealm.properties"))
                .replace("3306/monitor\n", "3306/monitor_test\n"));
        server.addBean(new JDBCLoginService("SRB Replica Monitor", realm.toString()));
        context.setParentLoaderPriority(true);
        // Only JSTL jars on the container class path are scanned.
        context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*jstl[^/]*\\.jar$");
        // Adds annotation scanning ahead of jetty-web.xml processing.
        Configuration.ClassList.setServerDefault(server).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                "org.eclipse.jetty.annotations.AnnotationConfiguration");
        server.setHandler(context);
        server.start();
    }

    /** Stops and starts the web app, as a redeploy does, and signs in again. */
    void restart() throws Exception {
        // Stops only the context, so the server and its port stay. signIn must have run before,
        // because its stored credentials are reused.
        context.stop();
        context.start();
        signIn(signedIn[0], signedIn[1]);
    }

    /** Signs in on the login page in a browser of its own; returns the page it leads to. */
    HttpResponse<String> signIn(String user, String password) throws Exception {
        signedIn = new String[] {user, password};
        // A new browser drops the previous session cookie.
        browser = newBrowser();
        get("index.jsp");
        // index.jsp was requested first so the form login has a page to return to after
        // j_security_check.
        return post("j_security_check", "j_username", user, "j_password", password);
    }

    void stop() throws Exception {
        server.stop();
    }

    String url(String path) {
        return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/" + path;
    }

    HttpResponse<String> get(String path) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(url(path))).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Posts a form: name, value, name, value... */
    HttpResponse<String> post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // Fields come in name-value pairs, and an odd count throws on the last name. Names are
        // sent as written and values URL-encoded as UTF-8; no fields gives an empty body.
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return browser.send(HttpRequest.newBuilder(URI.create(url(path)))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
    }
}
