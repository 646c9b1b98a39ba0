/*
 * End-to-end tests that start the program through PlumMain against a local database, click through
 * its windows with Gui and check the results by querying the tables over a second connection. The
 * tests run in Order sequence and depend on each other: later tests reuse the run, rack,
 * RunWindow, output settings and main window that earlier ones leave behind. Every row the tests
 * create has a name starting with test or the acronym TEST RACK, so cleanUp can remove them before
 * and after the class. Program output and reports go to a JUnit temporary directory.
 */
package gov.nasa.jsc.plum;

import static gov.nasa.jsc.plum.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import gov.nasa.jsc.plum.PlumUtil.CommentWindow;
import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;
import gov.nasa.jsc.plum.PlumUtil.RowPanel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Uses PLUM as a user would: started by PlumMain, driven through its windows, checked in MariaDB. */
@TestMethodOrder(OrderAnnotation.class)
class PlumTest {
    /**
     * Both names start with "test", which is what cleanUp's like patterns match.
     */
    static final String RUN = "test run";
    static final String CONS = "test constraint";
    /**
     * Kept apart from the program's own connection, so the assertions read what the program
     * actually committed.
     */
    static Connection db;
    static DatabaseWindow main;

    /**
     * Static, so one directory is shared by every test in the class. Test 4 writes run output
     * there and the report tests write files there.
     */
    @TempDir
    static Path out;

    @BeforeAll
    static void start() throws Exception {
        // Uses the same host, database and credentials that start passes to PlumMain. PlumMain
        // stores them as the database configuration, which singleCombinationRun relies on when it
        // restarts with no arguments.
        db = DriverManager.getConnection("jdbc:mysql://127.0.0.1/plum", "plum", "plum");
        // Cleaning first removes rows left by a run that was aborted before stop.
        cleanUp();
        PlumMain.main(new String[] {"127.0.0.1", "plum", "plum", "plum"});
        // Returns only once the main window is showing, so the tabs exist before any test looks
        // for them.
        main = window(DatabaseWindow.class);
    }

    @AfterAll
    static void stop() throws Exception {
        closeAll();
        cleanUp();
    }

    /**
     * Child rows go first: selection rows are deleted before the runs and racks they name.
     * Topology rows left pointing at deleted racks are dropped. Finally each rack listed in the
     * default topology is moved back to its location there, undoing any rack moves made by a run's
     * topology.
     */
    static void cleanUp() throws Exception {
        db.createStatement().execute("delete from selection where run in (select idx from runs where name like 'test%')");
        db.createStatement().execute("delete from runs where name like 'test%'");
        db.createStatement().execute("delete from constraints where name like 'test%'");
        db.createStatement().execute("delete from selection where rack in (select idx from racks where acronym='TEST RACK')");
        db.createStatement().execute("delete from racks where acronym='TEST RACK'");
        db.createStatement().execute("delete from topologies where rack not in (select idx from racks)");
        db.createStatement().execute("update racks r join topologies t on t.rack = r.idx and t.name = 'default' set r.location = t.location");
    }

    /**
     * Returns the first column of the first row as a string. Both an empty result and an SQL NULL
     * give null.
     */
    static String value(String sql) throws Exception {
        ResultSet res = db.createStatement().executeQuery(sql);
        return res.next() ? res.getString(1) : null;
    }

    /**
     * Lists are refreshed asynchronously, so this waits until the name is in the model and then
     * selects it on the event thread without scrolling.
     */
    static void select(ListPanelHolder holder, String name) throws Exception {
        JList list = find(holder.panel, JList.class, 0);
        waitFor(() -> ((javax.swing.DefaultListModel) list.getModel()).contains(name));
        SwingUtilities.invokeAndWait(() -> list.setSelectedValue(name, false));
    }

    /** The tab of the main window holding that panel. */
    static class ListPanelHolder {
        /**
         * Looked up once, as the first component of that type in the main window.
         */
        final java.awt.Container panel;

        ListPanelHolder(Class<? extends java.awt.Container> type) {
            panel = find(main, type, 0);
        }
    }

    /**
     * With no run of that name, value returns null and parseInt throws, which fails the calling
     * test.
     */
    static int runIdx() throws Exception {
        return Integer.parseInt(value("select idx from runs where name='" + RUN + "'"));
    }

    @Test
    @Order(1)
    void constraintNewEditSaveCommentsDelete() throws Exception {
        ListPanelHolder constraints = new ListPanelHolder(ConstraintListPanel.class);
        // Queued before the click because New opens a blocking name dialog.
        answer(CONS);
        click(constraints.panel, "New");
        select(constraints, CONS);
        click(constraints.panel, "Open");
        JFrame window = window(ConstraintWindow.class);
        SwingUtilities.invokeAndWait(() -> {
            find(window, JCheckBox.class, 0).setSelected(true);
            find(window, JCheckBox.class, 1).setSelected(true);
            find(window, JCheckBox.class, 2).setSelected(true);
        });
        click(window, "Save");
        assertEquals("2", value("select count(*) from constraints where name='" + CONS + "'"));
        assertEquals("1", value("select `trigger` from constraints where name='" + CONS + "' and rack=1"));

        // Opening the comments must leave the constraint rows alone, which the count checked again
        // below confirms.
        click(window, "Comments");
        CommentWindow comments = window(CommentWindow.class);
        // CommentWindow titles join table and key value, so the key value here is the constraint's
        // name.
        assertEquals("Comments on constraints " + CONS, comments.getTitle());
        assertEquals("2", value("select count(*) from constraints where name='" + CONS + "'"));
        comments.dispose();
        window.dispose();

        // Refreshes the lists before the second New so the panel reflects the database.
        main.updateWindows();
        answer("test other");
        click(constraints.panel, "New");
        select(constraints, "test other");
        // After deleting the second constraint, the first must still be listed, so Delete removed
        // only the selected name.
        click(constraints.panel, "Delete");
        select(constraints, CONS);
    }

    @Test
    @Order(2)
    void emptyRunNameCreatesNothing() throws Exception {
        ListPanelHolder runs = new ListPanelHolder(RunListPanel.class);
        String before = value("select count(*) from runs");
        // An empty name must add no run, so the count stays the same.
        answer("");
        click(runs.panel, "New");
        assertEquals(before, value("select count(*) from runs"));

        // a name that a run already has: the new run gets its own selection rows
        for (int n = 0; n < 2; n++) {
            answer("test twice");
            click(runs.panel, "New");
        }
        assertEquals(value("select count(*) from racks"),
                value("select count(*) from selection where run=(select max(idx) from runs where name='test twice')"));
    }

    @Test
    @Order(3)
    void runNewEditSelectionConstraintsComments() throws Exception {
        ListPanelHolder runs = new ListPanelHolder(RunListPanel.class);
        answer(RUN);
        click(runs.panel, "New");
        select(runs, RUN);
        // A new run starts with a status-0 selection row for every rack.
        assertEquals(value("select count(*) from racks"),
                value("select count(*) from selection where status=0 and run=" + runIdx()));
        click(runs.panel, "Open");
        RunWindow window = window(RunWindow.class);

        RowPanel row = find(window, RowPanel.class, 0);
        // RowPanel values are set on the event thread, as a user's edits would be.
        SwingUtilities.invokeAndWait(() -> {
            row.set("tblname", "plum_test_run");
            row.set("outputpath", "run1");
            row.set("numcombos", 40);
            row.set("topology", "swapped");
        });
        click(row, "Save");
        // Polls rather than asserting at once, so the test does not depend on when the save
        // reaches the database.
        waitFor(() -> {
            try {
                return "plum_test_run".equals(value("select tblname from runs where name='" + RUN + "'"));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("40", value("select numcombos from runs where name='" + RUN + "'"));

        click(window, "Selection Status");
        JFrame selection = window(SelectionWindow.class);
        SwingUtilities.invokeAndWait(() -> find(selection, JRadioButton.class, 4).doClick());
        click(selection, "Save Changes");
        assertEquals("4", value("select status from selection where rack=1 and run=" + runIdx()));
        selection.dispose();

        click(window, "Constraints");
        JFrame runcons = window(RunConstraintWindow.class);
        // Assumes the window lists one check box per distinct constraint name in name order, so
        // the position of CONS in this sorted list is the index of its check box.
        List<String> names = new ArrayList<>();
        ResultSet res = db.createStatement().executeQuery("select distinct name from constraints order by name");
        while (res.next()) {
            names.add(res.getString(1));
        }
        int index = names.indexOf(CONS);
        SwingUtilities.invokeAndWait(() -> find(runcons, JCheckBox.class, index).setSelected(true));
        click(runcons, "Save Changes");
        assertEquals(CONS, value("select cons from runcons where run=" + runIdx()));
        runcons.dispose();

        click(window, "Comments");
        CommentWindow comments = window(CommentWindow.class);
        // Index 1 is the entry area, because CommentWindow adds the history area to the content
        // pane before the south panel that holds the entry.
        SwingUtilities.invokeAndWait(() -> find(comments, JTextArea.class, 1).setText("first try"));
        click(comments, "Add Comment");
        assertEquals("first try", value("select comment from comments where tblname='runs' and field='idx' and value='" + runIdx() + "'"));
        // After an add the window reloads its history, so the new comment shows up in the upper
        // area.
        assertTrue(find(comments, JTextArea.class, 0).getText().contains("first try"));
        comments.dispose();
    }

    @Test
    @Order(4)
    void runExecutesEveryProgramAndWritesItsOutputs() throws Exception {
        // Changes the main window's Configuration in place. The Run below is expected to read
        // these settings from it.
        Configuration cfg = main.getCfg();
        cfg.setPrograms(new File(System.getProperty("plum.stubs")).getCanonicalPath());
        cfg.setDelimiter("slash");
        cfg.setOutput(out.toString());
        // This is the RunWindow that test 3 left open for RUN, whose tblname, outputpath and
        // numcombos that test set.
        RunWindow window = window(RunWindow.class);
        click(window, "Run");
        ProgressWindow progress = window(ProgressWindow.class);
        JTextArea text = find(progress, JTextArea.class, 0);
        // The runtime line marks the end of the run. The count then splits on " Done." and
        // subtracts one from the number of pieces.
        waitFor(() -> text.getText().contains("Runtime (mm:ss)"));
        assertEquals(7, text.getText().split(" Done\\.").length - 1, text.getText());
        for (String f : new String[] {"incgraph.ps", "simulgraph.ps", "avgruntime.ps", "selsuccess.ps", "topology.ps", "combos.txt"}) {
            // Files land under run1 because test 3 set that as the run's outputpath.
            assertTrue(Files.size(out.resolve("run1").resolve(f)) > 0, f);
        }
        assertTrue(Files.readString(out.resolve("run1/topology.ps")).contains("LAB1O1: EXP 2A"));
        // Forty rows match the numcombos of 40 set in test 3, written to the plum_test_run table
        // in the plum_output database.
        assertEquals("40", value("select count(*) from plum_output.plum_test_run"));
        assertEquals("1", value("select location from racks where idx=1"));
        // a backslash path goes into the command as written
        cfg.setDelimiter("backslash");
        cfg.setOutput("C:\\PlumOutput");
        assertEquals("C:\\PlumOutput\\run1\\", progress.parseCommand("$output"));
        cfg.setDelimiter("slash");
        cfg.setOutput(out.toString());
        progress.dispose();
    }

    @Test
    @Order(5)
    void cancelStopsARun() throws Exception {
        RunWindow window = window(RunWindow.class);
        click(window, "Run");
        ProgressWindow progress = window(ProgressWindow.class);
        // Cancel is pressed right after starting, so fewer than seven programs can report Done.
        click(progress, "Cancel");
        JTextArea text = find(progress, JTextArea.class, 0);
        waitFor(() -> text.getText().contains("Runtime (mm:ss)"));
        assertTrue(text.getText().contains("Cancelled."));
        assertTrue(text.getText().split(" Done\\.").length - 1 < 7, text.getText());
        progress.dispose();
        window.dispose();
    }

    @Test
    @Order(6)
    void singleCombinationRun() throws Exception {
        // Restarts with no arguments, so the connection settings must come from the configuration
        // stored by the first start.
        main.updateWindows();
        closeAll();
        PlumMain.main(new String[0]);
        main = window(DatabaseWindow.class);
        java.awt.Container panel = find(main, SingleComboPanel.class, 0);
        SwingUtilities.invokeAndWait(() -> {
            find(panel, JCheckBox.class, 0).setSelected(true);
            find(panel, JCheckBox.class, 1).setSelected(true);
            find(panel, JComboBox.class, 0).setSelectedItem(RUN);
        });
        click(panel, "Run");
        // window returns the newest showing JFrame, and the title check confirms it is the results
        // window rather than the main window.
        JFrame results = window(JFrame.class);
        assertEquals("Single Combination Results", results.getTitle());
        JTextArea text = find(results, JTextArea.class, 0);
        waitFor(() -> text.getText().contains("success"));
        assertTrue(text.getText().contains("combination 1100000000: power 4.50 kW"), text.getText());
        results.dispose();
    }

    @Test
    @Order(7)
    void programSettingsApplyRevertDefaults() throws Exception {
        java.awt.Container panel = find(main, ProgramPanel.class, 0);
        // The test treats the ninth text field of the panel as the output setting.
        JTextField output = find(panel, JTextField.class, 8);
        SwingUtilities.invokeAndWait(() -> output.setText("elsewhere"));
        click(panel, "Apply");
        assertEquals("elsewhere", main.getCfg().getOutput());
        // An edit that is never applied must be discarded by Revert, which reloads the field from
        // the Configuration.
        SwingUtilities.invokeAndWait(() -> output.setText("not applied"));
        click(panel, "Revert");
        assertEquals("elsewhere", output.getText());
        // Defaults resets the stored settings, not just the form, and leaves them that way for the
        // tests after it.
        click(panel, "Defaults");
        assertEquals("PlumOutput", main.getCfg().getOutput());
        assertEquals("backslash", main.getCfg().getDelimiter());
        assertEquals("PlumOutput", output.getText());
    }

    @Test
    @Order(8)
    void addRackToAModule() throws Exception {
        // addRack builds the dialog without showing it, so no answer thread is needed.
        AddRackDialog dialog = main.addRack("COL");
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JTextField.class, 0).setText("TEST RACK");
            find(dialog, JComboBox.class, 0).setSelectedItem("COL1A2");
        });
        click(dialog, "OK");
        assertEquals("7", value("select location from racks where acronym='TEST RACK'"));
        // The new rack needs one selection row for each existing run.
        assertEquals(value("select count(*) from runs"),
                value("select count(*) from selection where rack=(select idx from racks where acronym='TEST RACK')"));
    }

    @Test
    @Order(9)
    void rackRowEditsAndComments() throws Exception {
        // Opens the rack created by test 8 directly by acronym, bypassing the name chooser.
        JFrame frame = main.openRow("racks", "acronym", "TEST RACK");
        RowPanel row = find(frame, RowPanel.class, 0);
        SwingUtilities.invokeAndWait(() -> row.set("power", 1.25));
        click(row, "Save");
        waitFor(() -> {
            try {
                return "1.25".equals(value("select power from racks where acronym='TEST RACK'"));
            } catch (Exception e) {
                return false;
            }
        });
        // Saving one changed field must not fill other columns, so keepalive_power stays NULL.
        assertNull(value("select keepalive_power from racks where acronym='TEST RACK'"));
        click(row, "Comment");
        assertTrue(window(CommentWindow.class).getTitle().startsWith("Comments on racks "));
        frame.dispose();
    }

    @Test
    @Order(10)
    void fourReportsFromTheSeed() throws Exception {
        // The files are read right after these calls, so each report is expected to be finished
        // writing when its constructor returns.
        main.report(DatabaseWindow.DDCU, out.resolve("ddcu.txt").toString());
        main.report(DatabaseWindow.INTERFACE, out.resolve("interface.html").toString());
        main.report(DatabaseWindow.EXPRESS, out.resolve("express.html").toString());
        main.report(DatabaseWindow.RACKINPUT, out.resolve("rackinput.txt").toString());
        assertTrue(Files.readString(out.resolve("ddcu.txt")).contains("LA1A\n\tLAB1O1\tEXP 1\tEXPRESS Rack 1\t"));
        assertTrue(Files.readString(out.resolve("interface.html")).contains("Payload: MSG"));
        String express = Files.readString(out.resolve("express.html"));
        assertTrue(express.contains("<td colspan=2>EXP 8A</td>") && express.endsWith("</html>"));
        assertTrue(Files.readString(out.resolve("rackinput.txt")).contains("EXP 1\tLAB\tLAB1O1\t4\t24.0\t40.0\t2.0\t4.0\t10.0\t"));
    }

    @Test
    @Order(11)
    void expressReportStopsAtAMissingExpressRack() throws Exception {
        // Renames one express rack so the report can no longer find it. The finally block restores
        // the acronym even if the report throws.
        db.createStatement().execute("update racks set acronym='EXP 8X' where acronym='EXP 8A'");
        try {
            main.report(DatabaseWindow.EXPRESS, out.resolve("partial.html").toString());
        } finally {
            db.createStatement().execute("update racks set acronym='EXP 8A' where acronym='EXP 8X'");
        }
        // The report stops early, so the partial file has no closing html tag.
        assertFalse(Files.readString(out.resolve("partial.html")).contains("</html>"));
    }

    @Test
    @Order(12)
    void runDeleteRemovesItsRows() throws Exception {
        ListPanelHolder runs = new ListPanelHolder(RunListPanel.class);
        // The idx is read before deletion, because afterwards runIdx could no longer find the run.
        int idx = runIdx();
        select(runs, RUN);
        click(runs.panel, "Delete");
        assertNull(value("select idx from runs where name='" + RUN + "'"));
        assertEquals("0", value("select count(*) from selection where run=" + idx));
        assertEquals("0", value("select count(*) from runcons where run=" + idx));
        // Deleting a run must also remove its selection, runcons and comment rows.
        assertEquals("0", value("select count(*) from comments where tblname='runs' and value='" + idx + "'"));
    }
}
