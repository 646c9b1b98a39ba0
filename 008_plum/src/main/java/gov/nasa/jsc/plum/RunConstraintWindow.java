/*
 * Lets the user choose which named constraints apply to one run, identified by its idx. The
 * constructor reads every distinct name from the constraints table into a sorted map of
 * checkboxes. It ticks the ones listed for the run in runcons and lays out the labels and boxes in
 * two matching columns. Pressing Save rewrites the run's runcons rows from the state of the boxes.
 */
package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RunConstraintWindow extends JFrame implements ActionListener {
	private DatabaseWindow parent;
	private Connection conn;
	private int run;
	
	/**
	 * Maps each constraint name to its checkbox, sorted by name. The constructor fills it and
	 * actionPerformed reads it back, so both walk the names in the same order.
	 */
	private TreeMap constraints;
	
	public RunConstraintWindow(DatabaseWindow parent, Connection conn, int run) throws HeadlessException {
		super("Select constraints");
		this.parent = parent;
		this.conn = conn;
		this.run = run;
		
		JButton save = new JButton("Save Changes");
		save.addActionListener(this);
		
		JPanel names = new JPanel();
		JPanel checks = new JPanel();
		
		try {
			constraints = new TreeMap();
			
			ResultSet cons = conn.createStatement().executeQuery("select distinct name from constraints");
			
			while (cons.next())
				constraints.put(cons.getString("name"), new JCheckBox());
			
			ResultSet runcons = conn.createStatement().executeQuery("select cons from runcons where run=" + run);
			
			while (runcons.next())
				((JCheckBox) constraints.get(runcons.getString("cons"))).setSelected(true);
			
			int numcons = constraints.size();
			
			// Both grids get one row per constraint, so each label lines up with its box. With no
			// constraints the row count is zero, which GridLayout accepts as meaning any number of
			// rows.
			names.setLayout(new GridLayout(numcons, 1));
			checks.setLayout(new GridLayout(numcons, 1));
			
			Iterator i = constraints.keySet().iterator();
			
			while (i.hasNext()) {
				String name = (String) i.next();
				
				names.add(new JLabel(name));
				checks.add((JCheckBox) constraints.get(name));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		JPanel panel = (JPanel) getContentPane();
		
		panel.setLayout(new BorderLayout());
		JPanel controls = new JPanel();
		controls.setLayout(new BorderLayout());
		controls.add(names, BorderLayout.WEST);
		controls.add(checks, BorderLayout.EAST);
		panel.add(new JScrollPane(controls), BorderLayout.CENTER);
		panel.add(save, BorderLayout.SOUTH);
		
		pack();
	}

	public void actionPerformed(ActionEvent event) {
		try {
			// Every row for the run is removed first, so unticked constraints disappear and ticked
			// ones are inserted afresh instead of being duplicated.
			conn.createStatement().execute("delete from runcons where run=" + run);
			
			Iterator i = constraints.keySet().iterator();
			
			while (i.hasNext()) {
				String cons = (String) i.next();
				JCheckBox cb = (JCheckBox) constraints.get(cons);
				
				if (!cb.isSelected()) continue;
				
				PreparedStatement insert = conn.prepareStatement("insert into runcons (run,cons) values (?,?)");
				insert.setInt(1, run);
				insert.setString(2, cons);
				insert.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
