/*
 * Lets the user tick racks, pick a run and set a SAMS flag, then press Run to launch an external
 * program for that single combination. Each press opens a results window that reads the panel's
 * widgets at that moment. It turns the ticks into a string of 0s and 1s, builds the command from
 * the configuration and the run's index, and sets the run's topology in the database. Then it
 * starts a thread that streams the program's output into a text area and resets the topology to
 * "default" when the program ends or fails.
 */
package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;
import gov.nasa.jsc.plum.PlumUtil.PlumUtilities;
import gov.nasa.jsc.plum.PlumUtil.TextAreaOutput;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SingleComboPanel extends JPanel implements ActionListener {
	
 	DatabaseWindow parent;
	Connection conn;
	JCheckBox sams;
	JComboBox runs;
	/**
	 * Run name to run index, filled alongside the combo box so the selected name can be turned
	 * back into an index.
	 */
	TreeMap runtable;
	/**
	 * Rack checkboxes in ascending rack index order; position n gives the nth character of the
	 * combo string.
	 */
	Vector racks;

	public SingleComboPanel(DatabaseWindow parent,Connection conn) {
		this.parent = parent;
		this.conn = conn;

		try {
			drawPanel();
		} catch (Exception e) { e.printStackTrace(); }
	}

	protected void drawPanel() throws Exception {

		// The ascending order matters: it fixes which character of the combo string belongs to
		// which rack.
		ResultSet res = conn.createStatement().executeQuery("select acronym, idx from racks order by idx asc");

		JPanel widgetPanel = new JPanel();
		widgetPanel.setLayout(new GridBagLayout());
		racks = new Vector();

		GridBagConstraints c = new GridBagConstraints();
		c.gridy =0;
		c.anchor=GridBagConstraints.WEST;

		while (res.next()) {
			JCheckBox entry = new JCheckBox();
			racks.add(entry);

			c.gridx=0;
			widgetPanel.add(new JLabel(res.getString("acronym")),c);

			c.gridx=1;
			widgetPanel.add(entry,c);

			c.gridy++;
		}

		JPanel buttons = new JPanel();
		buttons.setLayout(new GridBagLayout());
		runs = new JComboBox();
		runtable = new TreeMap();

		res = conn.createStatement().executeQuery("select name,idx from runs");
		while (res.next()) {
			runs.addItem(res.getString("name"));
			// If two runs share a name, the map keeps the later index while the combo box shows
			// both entries.
			runtable.put(res.getObject("name"),res.getObject("idx"));
		}

		c.gridx=0;
		c.gridy=0;
		c.gridwidth=2;
		c.weightx=1.0;
		buttons.add(runs,c);
		
		sams = new JCheckBox();
		c.gridx=0;
		c.gridy=1;
		c.gridwidth=1;
		c.weightx=0.0;
		buttons.add(new JLabel("Needs SAMS: "),c);

		c.gridx=1;
		buttons.add(sams,c);

		JButton run = new JButton("Run");
		run.addActionListener(this);
		c.gridy=2;
		c.gridx=0;
		c.gridwidth=2;
		buttons.add(run,c);

		setLayout(new BorderLayout());
		JScrollPane scroll = new JScrollPane(widgetPanel);
		Dimension size = scroll.getPreferredSize();
		// The height is always set to 600, whether the list is shorter or longer.
		size.height = 600;
		scroll.setPreferredSize(size);
		add(scroll,BorderLayout.CENTER);
		add(buttons,BorderLayout.SOUTH);
	}

	private static class SingleComboResultsWindow extends JFrame {

		private JTextArea results;
		final SingleComboPanel owner;

		public SingleComboResultsWindow(SingleComboPanel panel) {

			super("Single Combination Results");
			owner = panel;

			results = new JTextArea();
			results.setRows(25);
			results.setColumns(50);
			results.setEditable(false);
			
			// Runs before the window is laid out; it returns at once because the command runs on
			// its own thread.
			runCombo();

			final JScrollPane scroll = new JScrollPane(results);
			Dimension size = scroll.getPreferredSize();
			size.width += 50;
			size.height = 600;

			scroll.setPreferredSize(size);

			getContentPane().add(scroll);
			pack();

			setVisible(true);
		}

		private void runCombo() {

			// running the command is the tricky part

			// first, gather the selected parameters
			String combo = "";
			// With three racks where the first and third are ticked, the loop yields "101".
			for (int n=0;n!=owner.racks.size();n++) {
				if (((JCheckBox)owner.racks.get(n)).isSelected()) {
					combo = combo + "1";
				} else {
					combo = combo + "0";
				}
			}

			// second, determine the correct topology
			String topology = null;
			try {
			PreparedStatement stmt = owner.conn.prepareStatement("select topology from runs where name=?");
			stmt.setString(1,String.valueOf(owner.runs.getSelectedItem()));
			ResultSet res = stmt.executeQuery();
			// If no run has the selected name, next() returns false and getString throws; the
			// error is printed, topology stays null and the topology step below is skipped.
			res.next();
			topology = res.getString(1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// next, determine the index of the run used to parse the command
			Integer idx = (Integer)owner.runtable.get(owner.runs.getSelectedItem());

			// Gets the configuration from the parent window, which supplies the programs
			// directory, the path delimiter and the single-run command template.
			Configuration config = owner.parent.getCfg();

			// finally, build the actual command string
			String calc = config.getPrograms();
			// Only the words "slash" and "backslash" add a separator; any other delimiter joins
			// the directory and command with nothing between them.
			if (config.getDelimiter().equals("slash")) {
				calc = calc + "/";
			} else if (config.getDelimiter().equals("backslash")) {
				calc = calc + "\\";
			}

			calc = calc + config.getSingle();

			// parse the initial dir
			String cmd = ProgressWindow.staticParse(calc,idx);

			// The dollar sign is escaped because replaceAll takes a regular expression; the
			// replacements are only 0s and 1s, so they need no escaping.
			cmd = cmd.replaceAll("\\$combo",combo);
			cmd = cmd.replaceAll("\\$sams",(owner.sams.isSelected() ? "1" : "0"));

			SingleRunner sr = new SingleRunner(this,cmd,new TextAreaOutput(results));
			
			// Set before the thread starts, so the program sees this topology; the runner's
			// finally block puts it back to "default".
			if (topology != null) {
				PlumUtilities.setTopology(owner.conn,topology);
			}

			sr.start();

		}

		private static class SingleRunner extends Thread {

			private String cmd;
			private PrintStream out;
			final SingleComboResultsWindow window;

			public SingleRunner(SingleComboResultsWindow window,String cmd,OutputStream out) {
				this.window = window;
				this.cmd = cmd;
				this.out = new PrintStream(out);
			}

			/**
			 * The text area is written to from this thread as lines arrive, so results appear
			 * while the program runs.
			 */
			public void run() {
				try {

				out.print("Running command:\n" + cmd + "\n------------------------\n");
				// split at white space as exec(String) does; errors come in with the output, so
				// neither pipe can fill while the other is read
				Process proc = new ProcessBuilder(cmd.trim().split("\\s+")).redirectErrorStream(true).start();

				BufferedReader stdout = new BufferedReader(new InputStreamReader(proc.getInputStream()));

				String line = "";

				while ((line = stdout.readLine()) != null) {
					// Blank lines are dropped; every other line is copied to the results area as
					// it is.
					if (!line.equals("")) { out.println(line); }
				}

				// Waits only after the output is drained.
				proc.waitFor();

				} catch (IOException e) { out.print("\n" + cmd + "\ndoes not exist.");

				} catch (Exception e) { e.printStackTrace(); } finally {
					// Runs on every exit path, including when the program cannot be started, so
					// the topology never stays set after a run.
					PlumUtilities.setTopology(window.owner.conn,"default");
				}
			}

		}

	}

	/**
	 * Every click starts a separate window and process, even if an earlier run is still going.
	 */
	public void actionPerformed(ActionEvent event) {

		new SingleComboResultsWindow(this);

	}

}
