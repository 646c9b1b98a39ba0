package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.DatabaseConfiguration;
import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;
import gov.nasa.jsc.plum.PlumUtil.PlumUtilities;
import gov.nasa.jsc.plum.PlumUtil.TextAreaOutput;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <code>ProgressWindow</code> is a utility window for running run
 * commands in sequence and showing their progress as they run.
 *
 *
 */
public class ProgressWindow extends JFrame implements ActionListener {
	/**
	 * Run number read from the row's "idx" column; it stays 0 if that read fails, and that value
	 * is substituted for $idx.
	 */
	private DatabaseWindow parent;
	private Connection conn;
	private Configuration config;
	private ResultSet run;
	private int idx;

	private Vector commands;
	private Vector labels;
	
	private JTextArea text;
	private JButton cancel;

	private Runner runner;
	private Process current;

	/**
	 * Creates an initial <code>ProgressWindow</code> with a layout.
	 *
	 * @param parent	Owning database window.
	 * @param conn		Database connection.
	 * @param config	Master configuration object.
	 * @param run		Row of the run being executed.
	 * @exception		HeadlessException.
	 */

	public ProgressWindow(DatabaseWindow parent, Connection conn, Configuration config,
												ResultSet run) throws HeadlessException
	{
		super("Run Progress");
		
		// Set variables
		
		this.parent = parent;
		this.conn = conn;
		this.config = config;
		this.run = run;

		// commands and labels are parallel lists: labels n is shown while commands n runs. Runner
		// refuses to start if their sizes differ.
		commands = new Vector();
		labels = new Vector();
		
		try {
			idx = run.getInt("idx");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Get the delimiter
		
		String delimiter;
		
		// A single backslash is plain path text here, as in parseCommand.
		if (parent.getCfg().getDelimiter().equals("slash")) delimiter = "/";
		else delimiter = "\\";

		// Add commands to list
		
		commands.add(parseArguments(config.getPrograms() + delimiter + config.getCombogen()));
		labels.add("Making combinations...");
		commands.add(parseArguments(config.getPrograms() + delimiter + config.getCalc()));
		labels.add("Running combinations...");
		commands.add(parseArguments(config.getPrograms() + delimiter + config.getIncrementGraph()));
		labels.add("Making increment graph...");
		commands.add(parseArguments(config.getPrograms() + delimiter + config.getSimulGraph()));
		labels.add("Making simultaneous graph...");
		commands.add(parseArguments(config.getPrograms() + delimiter + config.getAvgRuntime()));
		labels.add("Making average runtime graph...");
		commands.add(parseArguments(config.getPrograms() + delimiter + config.getSelSuccess()));
		labels.add("Making selection success graph...");
		commands.add(parseArguments(config.getPrograms() + delimiter + config.getTopology()));
		labels.add("Making topology chart...");
		
		// Set up GUI
		
		text = new JTextArea();
		text.setRows(10);
		text.setColumns(35);
		text.setEditable(false);
		text.setLineWrap(true);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		
		// Runner enables this button when a run starts and disables it again in its finally block.
		cancel = new JButton("Cancel");
		cancel.addActionListener(this);
		cancel.setSelected(false);
		getContentPane().add(cancel, BorderLayout.SOUTH);

		// Start up runner

		runner = new Runner(this, commands, labels, new TextAreaOutput(text));
		// Started only after both lists are filled, because the thread reads the same Vector
		// objects.
		runner.start();
		
		// Prepare window
		
		pack();
	}

	/**
	 * Runs each command in order on its own thread, echoing the command line, its label and the
	 * process output. After cancel() it stops once the current command has ended.
	 */
	private static class Runner extends Thread {
		private Vector commands;
		private Vector labels;
		private boolean stop;
		private PrintStream out;
		final ProgressWindow owner;
		
		public Runner(final ProgressWindow host, Vector commands, Vector labels, OutputStream stream) {
			super();
			owner = host;
			this.commands = commands;
			this.labels = labels;
			stop = false;
			out = new PrintStream(stream);
		}
		
		public void run() {
			Date start = new Date();
			
			owner.cancel.setEnabled(true);
			
			try {
				// Nothing is run when tblname is null or empty, since $table takes its value from
				// this column.
				if ((owner.run.getString("tblname") == null) || (owner.run.getString("tblname").equals(""))) {
					out.print("You must specify a table name to put the run output in. " +
							  "Assign a value to the field \"tblname\".");
				} else {
					
					if (commands.size() != labels.size()) {
						out.print("Something is bad wrong. Aborting.\n");
						
					} else {
						// Test or create outputdir
				
						File f = new File(owner.parseCommand("$output"));
				
						// mkdirs also creates missing parents. If a plain file has this name the
						// run stops, and finally still resets the topology.
						if (!f.exists()) f.mkdirs();
						else if (!f.isDirectory()) {
							out.print("Output directory exists, but is not directory.");
							return;
						}
												
						// Set topology
					
						if (!PlumUtilities.setTopology(owner.conn, owner.run.getString("topology"))) {
							out.print("Unable to set run topology; using default topology.");
						}
												
						for (int n = 0; n != commands.size(); n++) {
							String[] args = (String[]) commands.get(n);
							StringBuffer shown = new StringBuffer();
							for (int a = 0; a < args.length; a++) {
								if (a > 0) shown.append(' ');
								shown.append(args[a]);
							}
							out.print(shown.toString() + "\n");
							out.print((String) labels.get(n));
						
							// An argument array does no shell splitting, so each token is passed
							// as one argument. Errors come in with the output, so neither pipe can
							// fill while the other is read.
							owner.current = new ProcessBuilder(args).redirectErrorStream(true).start();
						
							BufferedReader stdout = new BufferedReader(new InputStreamReader(owner.current.getInputStream()));
							
							String line = "";
						
							while ((line = stdout.readLine()) != null) {
								if (!line.equals("")) out.println(line);
							}
						
							out.print(" Done.\n");
					
							// Waited for only after the output has reached end of file.
							owner.current.waitFor();
					
							// stop is checked only between commands. actionPerformed also destroys
							// the running process, so its streams end and the loop gets here.
							if (stop) break;
						}
					}
				}
			} catch (IOException ex) {
			
				// exec throws IOException when the program cannot be started, but read errors land
				// here too.
				out.print("\nCommand does not exist.");
			
			} catch (Exception ex) {
			
				ex.printStackTrace();
			
			} finally {
				// The topology always goes back to default, including after an early return, a
				// cancel or an error.
				PlumUtilities.setTopology(owner.conn, "default");
				
				owner.cancel.setEnabled(false);
				
				Date end = new Date();
				// Whole seconds, so 125 s prints "2:5"; seconds are not zero-padded.
				long runtime = (end.getTime() - start.getTime()) / 1000;
				
				out.println("\nRuntime (mm:ss): " + (runtime / 60) + ":" + (runtime % 60));
			}
		}
		
		public void cancel() {
			stop = true;
		}
	}
	
	/**
	 * Substitutes fields in a written command with correct values from 
	 * the database. The following wildcards can be used in commands: <br>
	 * 
	 * <ul>
	 *  <li><code>$user</code></li>
	 *  <li><code>$pass</code></li>
	 *  <li><code>$host</code></li>
	 * 	<li><code>$idx</code></li>
	 *  <li><code>$db</code> (Plum database)</li>
	 * 	<li><code>$outputdb</code></li>
	 * 	<li><code>$output</code></li>
	 *  <li><code>$table</code></li>
	 *  <li><code>$order</code></li>
	 * 	<li><code>$numcombos</code></li>
	 * </ul>
	 * 
	 * @param cmd	Command to run.
	 * @return		Command with substituted fields.
	 */
	
	public String parseCommand(String cmd) {
		
		try {
			DatabaseConfiguration db = new DatabaseConfiguration(this.getClass());
			Configuration cfg = parent.getCfg();
			
			String outputdir = run.getString("outputpath");
			String outputpath = cfg.getOutput();
			
			String delimiter;
			
			// The path goes into the command as literal text (quoteReplacement), backslashes
			// included.
			if (cfg.getDelimiter().equals("slash")) delimiter = "/";
			else delimiter = "\\";
			
			// With output "/data" and outputpath "run1" this gives "/data/run1/". Without
			// outputpath it gives "/data/".
			outputpath = outputpath + delimiter;
			
			if ((outputdir != null) && (!outputdir.equals(""))) {
				outputpath = outputpath + outputdir;
				outputpath = outputpath + delimiter;
			}
			
			System.out.println("outputpath: " + outputpath);
			
			// Used when the run's numcombos is null or empty.
			String numcombos = "1000";
			
			Object nc = run.getObject("numcombos");
			
			if((nc != null) && (!nc.toString().equals("")))
				numcombos = nc.toString();
			
			cmd = cmd.replaceAll("\\$idx", Integer.toString(idx));
			cmd = cmd.replaceAll("\\$host", Matcher.quoteReplacement(db.getHost()));
			cmd = cmd.replaceAll("\\$db", Matcher.quoteReplacement(db.getDB()));
			cmd = cmd.replaceAll("\\$user", Matcher.quoteReplacement(db.getUser()));
			cmd = cmd.replaceAll("\\$pass", Matcher.quoteReplacement(db.getPass()));
			// $outputdb must be replaced before $output, or "$outputdb" would become the output
			// path followed by "db".
			cmd = cmd.replaceAll("\\$outputdb", Matcher.quoteReplacement(run.getString("outputdb")));
			cmd = cmd.replaceAll("\\$output", Matcher.quoteReplacement(outputpath));
			cmd = cmd.replaceAll("\\$table",
					Matcher.quoteReplacement(run.getString("tblname")));
			// $order gets the same value as $numcombos.
			cmd = cmd.replaceAll("\\$order", numcombos);
			cmd = cmd.replaceAll("\\$numcombos", numcombos);
			
			// Keep the database password out of the log
			System.out.println(db.getPass().equals("") ? cmd : cmd.replace(db.getPass(), "****"));
		} catch (Exception e) {
			// On failure, cmd is returned with only the substitutions made before the exception.
			e.printStackTrace();
		}
		
		return cmd;
	}
	
	/**
	 * Each whitespace token is substituted separately, so a value containing spaces stays one
	 * argument. Tokens that end up empty are dropped. This runs while the window is built, so
	 * values come from the row at that moment.
	 */
	private String[] parseArguments(String cmd) {
		StringTokenizer st = new StringTokenizer(cmd);
		Vector args = new Vector();
		
		while (st.hasMoreTokens()) {
			String arg = parseCommand(st.nextToken());
			if (!arg.equals("")) args.add(arg);
		}
		
		return (String[]) args.toArray(new String[args.size()]);
	}
	
	/**
	 * Does same thing as <code>parseCommand()</code> but doesn't get values from a 
	 * run.
	 * 
	 * @param cmd	Command to run
	 * @param idx	Index substituted for <code>$idx</code>
	 * @return		String representation of command with substituted fields.
	 */
	
	public static String staticParse(String cmd, int idx) {
		
		try {
			// Only $idx, $host, $db, $user, $pass and $outputdb (always "plum_output") are
			// replaced. $output, $table, $order and $numcombos are left as written.
			DatabaseConfiguration db = new DatabaseConfiguration(PlumMain.class);		
			
			cmd = cmd.replaceAll("\\$idx", Integer.toString(idx));
			cmd = cmd.replaceAll("\\$host", Matcher.quoteReplacement(db.getHost()));
			cmd = cmd.replaceAll("\\$db", Matcher.quoteReplacement(db.getDB()));
			cmd = cmd.replaceAll("\\$user", Matcher.quoteReplacement(db.getUser()));
			cmd = cmd.replaceAll("\\$pass", Matcher.quoteReplacement(db.getPass()));
			cmd = cmd.replaceAll("\\$outputdb", "plum_output");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cmd;
	}

	/**
	 * The flag is set before the process is killed, so Runner sees stop once that command's output
	 * ends.
	 */
	public void actionPerformed(ActionEvent event) {
		if (runner != null) {
			runner.cancel();
			if (current != null) current.destroy();
			text.append("\nCancelled.\n");
		}
	}
}
