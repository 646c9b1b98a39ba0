/*
 * Lists runs by name and keeps, for each name, a result set positioned on that run's row, so a
 * selection can open a RunWindow on it. Creating a run inserts the row, reselects it to learn its
 * generated idx and adds one selection row per rack. Deleting a run removes its row, then the
 * runcons, selection and comments rows keyed on its idx.
 */
package gov.nasa.jsc.plum;

import gov.nasa.jsc.plum.PlumUtil.DatabaseWindow;
import gov.nasa.jsc.plum.PlumUtil.ListPanel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;

public class RunListPanel extends ListPanel {
	Connection conn;
	/**
	 * Maps each run name to an updatable result set already moved to that run's row;
	 * handleSelection passes it on unchanged.
	 */
	TreeMap runs;
	
	public RunListPanel(DatabaseWindow parent, Connection conn) {
		super(parent);
		this.conn = conn;
		runs = new TreeMap();
		updateWindow();
	}
	
	public void deleteElement(Object selectedValue) {
		super.deleteElement(selectedValue);
		
		try {
			PreparedStatement idxstmt = conn.prepareStatement("select idx from runs where name=?");
			idxstmt.setString(1, String.valueOf(selectedValue));
			ResultSet idxres = idxstmt.executeQuery();
			idxres.next();
			
			// The idx is read before the runs row is deleted, because the later deletes need it
			// and the row is gone afterwards.
			int idx = idxres.getInt(1);
			
			PreparedStatement delstmt = conn.prepareStatement("delete from runs where name=?");
			delstmt.setString(1, String.valueOf(selectedValue));
			delstmt.execute();
			conn.createStatement().execute("delete from runcons where run=" + idx);
			conn.createStatement().execute("delete from selection where run=" + idx);
			conn.createStatement().execute("delete from comments where tblname=\"runs\" and value=\"" + idx + "\"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void newElement() {
		String name = JOptionPane.showInputDialog(null, "Name of run to create:", "Run name", JOptionPane.PLAIN_MESSAGE);
		
		if ((name == null) || (name.equals("")))
			return;
		
		System.out.println("name: " + name);
		
		try {
			// We check the index to add rows to selection
			PreparedStatement insert = conn.prepareStatement("insert into runs (name) values (?)");
			insert.setString(1, name);
			insert.execute();
			
			// Reselected by name to get the generated idx; the newest matching row is used.
			PreparedStatement stmt = conn.prepareStatement("select * from runs where name=? order by idx desc",
													  			  ResultSet.TYPE_FORWARD_ONLY,
													  			  ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, name);
			
			ResultSet res = stmt.executeQuery();
			res.next();
			
			runs.put(name, res);

			int idx = res.getInt("idx");
			
			// Adds one row per rack, each with status 0 and the new run's idx; with three racks,
			// three selection rows are added.
			conn.createStatement().execute("insert into selection (rack,status,run)" +
							" select idx as rack,0 as status," + idx + " as run from racks");
			
			// Reached only when every statement succeeded, so a failed insert never shows up in
			// the list.
			model.addElement(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleSelection(Object selected) {
		ResultSet res = (ResultSet) runs.get(selected);
		
		try {
			RunWindow window = new RunWindow(conn, parent, res);
			window.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateWindow() {
		try {
			ResultSet res = conn.createStatement().executeQuery("select name from runs");
			Vector names = new Vector();
			
			while (res.next()) {
				String name = res.getString("name");
				
				PreparedStatement stmt = conn.prepareStatement("select * from runs where name=?",
														  ResultSet.TYPE_FORWARD_ONLY,
														  ResultSet.CONCUR_UPDATABLE);
				stmt.setString(1, name);
				
				ResultSet run = stmt.executeQuery();
				run.next();
				
				// A name stored twice in runs is added to the list twice, but both entries share
				// the map slot of the last query.
				runs.put(name, run);
				names.add(name);
			}
			
			fillModel(names);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

}
