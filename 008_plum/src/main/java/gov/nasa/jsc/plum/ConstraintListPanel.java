/*
 * Lists constraint names from the constraints table in a ListPanel and opens a ConstraintWindow
 * for the selected one. Deleting removes the name from constraints, runcons and the constraints
 * comments, and only then drops it from the list; any failure is printed and the list entry is
 * kept.
 */
package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;
import gov.nasa.jsc.plum.PlumUtil.ListPanel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ConstraintListPanel extends ListPanel {
	Connection conn;
	public ConstraintListPanel(DatabaseWindow parent, Connection conn) {
		super(parent);
		this.conn = conn;
		updateWindow();
	}
	
	public void deleteElement(Object selectedValue) {
		try {
			String value = String.valueOf(selectedValue);
			PreparedStatement delcons = conn.prepareStatement("delete from constraints where name=?");
			delcons.setString(1,value);
			delcons.execute();
			PreparedStatement delruncons = conn.prepareStatement("delete from runcons where cons=?");
			delruncons.setString(1,value);
			delruncons.execute();
			PreparedStatement delcomments = conn.prepareStatement("delete from comments where tblname=\"constraints\" and value=?");
			delcomments.setString(1,value);
			delcomments.execute();
			model.removeElement(selectedValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the name only to the list model. The database gets rows for it only when Save in its
	 * ConstraintWindow inserts at least one required rack, and until then updateWindow's query
	 * will not return it. A cancelled or empty input adds nothing.
	 */
	public void newElement() {
		try {
			String name = JOptionPane.showInputDialog(null, "Name of new constraint:","Constraint name",JOptionPane.PLAIN_MESSAGE);
			if (name == null || name.equals("")) return;
			model.addElement(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleSelection(Object selected) {
		ConstraintWindow window = new ConstraintWindow(parent,conn,(String)selected);
		window.setVisible(true);
	}

	/**
	 * The query needs distinct because a constraint has one row per required rack.
	 */
	public void updateWindow() {
		try {
			Vector names = new Vector();
			ResultSet res = conn.createStatement().executeQuery("select distinct name from constraints");
			while (res.next())
				names.add(res.getString("name"));
			fillModel(names);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
