/*
 * Edits one named constraint as a grid of racks, each with a Required and a Trigger check box. The
 * constructor reads the constraint's rows into a rack-to-trigger map, then walks every rack: it
 * ticks Required for racks that have a row and Trigger where the stored value is true, and keeps
 * both boxes in two maps keyed by rack idx. actionPerformed reads those same maps back when
 * saving, so the grid and the maps must stay in step.
 */
package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.CommentWindow;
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

public class ConstraintWindow extends JFrame implements ActionListener {
	private DatabaseWindow parent;
	private Connection conn;
	private String name;
	/**
	 * Rack idx to its Required box, and below it rack idx to its Trigger box; both are filled in
	 * the same loop, so they share keys.
	 */
	private TreeMap racks;
	private TreeMap triggers;
	private JButton commentbtn;
	private JButton savebtn;
	
	public ConstraintWindow(DatabaseWindow parent, Connection conn, String name) throws HeadlessException {
		super(name);
		this.parent = parent;
		this.conn = conn;
		this.name = name;
		savebtn = new JButton("Save");
		commentbtn = new JButton("Comments");
		savebtn.addActionListener(this);
		commentbtn.addActionListener(this);
		JPanel checkpanel = new JPanel();
		JPanel rackpanel = new JPanel();
		JPanel namepanel = new JPanel();
		rackpanel.setLayout(new BorderLayout());
		rackpanel.add(checkpanel,BorderLayout.CENTER);
		rackpanel.add(namepanel,BorderLayout.WEST);
		racks = new TreeMap();
		triggers = new TreeMap();
		
		try {
			// Rack to stored trigger for this constraint only; the Required boxes are ticked from
			// its keys.
			TreeMap consracks = new TreeMap();
			PreparedStatement consquery = conn.prepareStatement("select * from constraints where name=?");
			consquery.setString(1,name);
			ResultSet cons = consquery.executeQuery();
			while (cons.next())
				consracks.put(cons.getObject("rack"),cons.getObject("trigger"));
			
			ResultSet racknum = conn.createStatement().executeQuery("select count(idx) from racks");
			racknum.next();
			int num = racknum.getInt(1);
			// One row per rack plus a header row: with 3 racks the check grid is 4 by 2 and the
			// name column 4 by 1, so names and boxes line up row for row.
			checkpanel.setLayout(new GridLayout(num+1,2));
			namepanel.setLayout(new GridLayout(num+1,1));
			checkpanel.add(new JLabel("Required?"));
			checkpanel.add(new JLabel("Trigger?"));
			namepanel.add(new JLabel("Rack Name"));
			
			ResultSet res = conn.createStatement().executeQuery("select acronym,idx from racks");
			while (res.next()) {
				Integer idx = new Integer(res.getInt("idx"));
				namepanel.add(new JLabel(res.getString("acronym")));
				JCheckBox rack = new JCheckBox();
				JCheckBox trigger = new JCheckBox();
				// A rack with no row for this constraint leaves both boxes clear.
				if (consracks.containsKey(idx)) {
					rack.setSelected(true);
					Boolean b = (Boolean)consracks.get(idx);
					if (b)
						trigger.setSelected(true);
				}
				checkpanel.add(rack);
				checkpanel.add(trigger);
				racks.put(idx,rack);
				triggers.put(idx,trigger);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		JPanel btnpanel = new JPanel();
		btnpanel.setLayout(new GridLayout(2,1));
		btnpanel.add(savebtn);
		btnpanel.add(commentbtn);
		
		JPanel panel = (JPanel)getContentPane();
		panel.setLayout(new BorderLayout());
		panel.add(btnpanel,BorderLayout.SOUTH);
		panel.add(new JScrollPane(rackpanel),BorderLayout.CENTER);
		
		pack();
	}

	/**
	 * Comments opens the constraint's comments. Save rewrites the constraint: all its rows are
	 * deleted, then one row is inserted per required rack, with the trigger stored as 1 or 0.
	 */
	public void actionPerformed(ActionEvent event) {
		try {
			if (event.getSource() == commentbtn) {
				new CommentWindow(conn, "constraints", "name", name).setVisible(true);
				return;
			}
			PreparedStatement delcons = conn.prepareStatement("delete from constraints where name=?");
			delcons.setString(1,name);
			delcons.execute();
			Iterator i = racks.keySet().iterator();
			while (i.hasNext()) {
				Integer rack = (Integer)i.next();
				JCheckBox reqd = (JCheckBox)racks.get(rack);
				// A ticked Trigger on a rack whose Required box is clear is dropped, since only
				// required racks get a row.
				if (!reqd.isSelected()) continue;
				JCheckBox trig = (JCheckBox)triggers.get(rack);
				int t = (trig.isSelected() ? 1 : 0);
				// The trigger column is quoted with backticks because TRIGGER is a reserved word
				// in MySQL syntax.
				PreparedStatement insert = conn.prepareStatement("insert into constraints (name,rack,`trigger`) values (?,?,?)");
				insert.setString(1,name);
				insert.setInt(2,rack.intValue());
				insert.setInt(3,t);
				insert.execute();
			}
		} catch (Exception e) {
			// Errors are only printed, and Save never closes the window in either case.
			e.printStackTrace();
		}
	}
}
