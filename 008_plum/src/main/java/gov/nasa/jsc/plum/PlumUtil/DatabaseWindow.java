/*
 * Main window that holds the program's one JDBC connection and one Configuration and hands them to
 * the tab panels, dialogs, reports and row editors it creates. Each menu item's label is also its
 * action command, so the label constants are the keys that actionPerformed and report compare
 * against. Data items pick a record by name from a sorted list read from the table and open it in
 * a RowPanel frame. Any other item asks for a save file and passes the label and path to report.
 * updateWindows queues a refresh of the run and constraint lists on the event thread.
 */
package gov.nasa.jsc.plum.PlumUtil;

import gov.nasa.jsc.plum.AddRackDialog;
import gov.nasa.jsc.plum.Configuration;
import gov.nasa.jsc.plum.ConstraintListPanel;
import gov.nasa.jsc.plum.ProgramPanel;
import gov.nasa.jsc.plum.RunListPanel;
import gov.nasa.jsc.plum.SingleComboPanel;
import gov.nasa.jsc.plum.Reports.DDCUReport;
import gov.nasa.jsc.plum.Reports.ExpressReport;
import gov.nasa.jsc.plum.Reports.InterfaceReport;
import gov.nasa.jsc.plum.Reports.RackInputReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The main window: tabs for runs, constraints, single combinations and program settings, a
 * Reports menu and a Data menu for racks, locations and modules.
 */
public class DatabaseWindow extends JFrame implements ActionListener {
	/**
	 * These strings are both the visible menu text and the commands matched below. Renaming one
	 * changes the menu and the dispatch together, and tests pass them to report directly.
	 */
	public final static String DDCU = "DDCU Report...";
	public final static String INTERFACE = "Interface Report...";
	public final static String EXPRESS = "EXPRESS Report...";
	public final static String RACKINPUT = "Rack Input Report...";
	public final static String ADDRACK = "Add Rack...";
	public final static String RACK = "Edit Rack...";
	public final static String LOCATION = "Edit Location...";
	public final static String MODULE = "Edit Module...";

	/**
	 * Every panel, dialog, report and row frame created by this window uses this same connection.
	 */
	private Connection conn;
	private Configuration cfg;
	private RunListPanel runs;
	private ConstraintListPanel constraints;

	/**
	 * runs and constraints are kept in fields because updateWindows refreshes them later. Closing
	 * this window ends the program, unlike the row frames, which keep the JFrame default.
	 */
	public DatabaseWindow(Connection conn) {
		super("PLUM");
		this.conn = conn;
		cfg = new Configuration();

		runs = new RunListPanel(this, conn);
		constraints = new ConstraintListPanel(this, conn);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Runs", runs);
		tabs.addTab("Constraints", constraints);
		tabs.addTab("Single Combination", new SingleComboPanel(this, conn));
		tabs.addTab("Programs", new ProgramPanel(this));
		getContentPane().add(tabs);

		JMenuBar bar = new JMenuBar();
		bar.add(menu("Reports", new String[] { DDCU, INTERFACE, EXPRESS, RACKINPUT }));
		bar.add(menu("Data", new String[] { ADDRACK, RACK, LOCATION, MODULE }));
		setJMenuBar(bar);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
	}

	private JMenu menu(String title, String[] items) {
		JMenu menu = new JMenu(title);
		for (int n = 0; n != items.length; n++) {
			JMenuItem item = new JMenuItem(items[n]);
			item.addActionListener(this);
			menu.add(item);
		}
		return menu;
	}

	public Configuration getCfg() {
		return cfg;
	}

	/**
	 * Refreshes the run and constraint lists (on the event thread).
	 */
	public void updateWindows() {
		// Both lists are refreshed in a single task on the event thread, after any events already
		// queued, so the method can be called from any thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				runs.updateWindow();
				constraints.updateWindow();
			}
		});
	}

	/**
	 * Any command that is not one of the four Data labels takes the report branch. report does
	 * nothing for a label it does not know, and a cancelled save dialog writes nothing. Database
	 * errors are only printed.
	 */
	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		try {
			if (command.equals(ADDRACK)) {
				// choose returns null when the user cancels, and then no dialog is built.
				String module = choose("modules", "acronym", "Module:");
				if (module != null) addRack(module).setVisible(true);
			} else if (command.equals(RACK)) {
				openRow("racks", "acronym");
			} else if (command.equals(LOCATION)) {
				openRow("locations", "name");
			} else if (command.equals(MODULE)) {
				openRow("modules", "acronym");
			} else {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
					report(command, chooser.getSelectedFile().getPath());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the report named by its menu item to the file.
	 */
	public void report(String report, String filename) {
		// Each report constructor is given the shared connection and the chosen path. An unmatched
		// label writes nothing.
		if (report.equals(DDCU)) new DDCUReport(conn, filename);
		else if (report.equals(INTERFACE)) new InterfaceReport(conn, filename);
		else if (report.equals(EXPRESS)) new ExpressReport(conn, filename);
		else if (report.equals(RACKINPUT)) new RackInputReport(conn, filename);
	}

	public AddRackDialog addRack(String module) throws SQLException {
		return new AddRackDialog(conn, this, this, module);
	}

	/**
	 * The choices are the TreeMap's keys, so they appear in ascending string order with duplicate
	 * names shown once. The result is the chosen name, or null on Cancel.
	 */
	private String choose(String table, String namefield, String message) throws SQLException {
		TreeMap names = names(table, namefield);
		return (String) JOptionPane.showInputDialog(this, message, getTitle(), JOptionPane.PLAIN_MESSAGE,
				null, names.keySet().toArray(), null);
	}

	/**
	 * Maps each name to its idx. When two rows share a name, the later row's idx replaces the
	 * earlier one. String.valueOf turns a null name into the key "null", because a TreeMap with
	 * natural ordering does not accept null keys.
	 */
	private TreeMap names(String table, String namefield) throws SQLException {
		TreeMap names = new TreeMap();
		// The table and column are joined into the SQL text. In this window they are only the
		// fixed names passed from actionPerformed.
		ResultSet res = conn.createStatement().executeQuery(
				"select idx," + namefield + " from " + table);
		while (res.next()) {
			names.put(String.valueOf(res.getString(namefield)), res.getObject("idx"));
		}
		return names;
	}

	private void openRow(String table, String namefield) throws SQLException {
		String name = choose(table, namefield, "Record:");
		if (name != null) openRow(table, namefield, name).setVisible(true);
	}

	/**
	 * A window editing the record of the table with that name, with its comments.
	 */
	public JFrame openRow(String table, String namefield, String name) throws SQLException {
		// The result set must be updatable so that RowPanel can write changes back through the
		// row, with idx as the key column. The name itself is bound as a parameter.
		PreparedStatement stmt = conn.prepareStatement(
				"select * from " + table + " where " + namefield + "=?",
				ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
		stmt.setString(1, name);
		ResultSet row = stmt.executeQuery();
		// Moves the cursor to the first matching row before RowPanel reads it.
		row.next();
		RowPanel panel = new RowPanel(row, conn, table, "idx");
		panel.setParent(this);
		// The frame takes the record name as its title and is returned unshown. openRow(table,
		// namefield) shows it, while tests work on it without showing it.
		JFrame frame = new JFrame(name);
		frame.getContentPane().add(panel);
		frame.pack();
		return frame;
	}
}
